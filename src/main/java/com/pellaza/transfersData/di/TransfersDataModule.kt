/*
 * Hilt module installed in the singleton component that turns the app's shared Retrofit into an
 * ITransfersApi and hands that API, with AccountsRepo, to a single TransfersRepo.
 */
package com.pellaza.transfersData.di

import com.dorledor.accounts.repository.AccountsRepo
import com.pellaza.transfersData.api.ITransfersApi
import com.pellaza.transfersData.repo.TransfersRepo
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
class TransfersDataModule {

    @Provides
    @Singleton
    fun provideTransfersApi(retrofit: Retrofit): ITransfersApi = retrofit.create(ITransfersApi::class.java)

    /**
     * Hilt supplies the API from the method above, and AccountsRepo from elsewhere in the graph.
     */
    @Provides
    @Singleton
    fun provideTransferRepo(api: ITransfersApi, accountsRepo: AccountsRepo): TransfersRepo = TransfersRepo(api, accountsRepo)
}
