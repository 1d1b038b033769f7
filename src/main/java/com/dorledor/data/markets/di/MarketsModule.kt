/*
 * Hilt module in the singleton component that builds the markets repository from the app's
 * unqualified Retrofit binding and the accounts repository.
 */
package com.dorledor.data.markets.di

import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.markets.api.MarketsApi
import com.dorledor.data.markets.repo.MarketsRepo
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Qualifier
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
class MarketsModule {

    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class MarketsRetrofit

    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class MarketsUseOldApi

    /**
     * Singleton scope means one MarketsRepo, holding the one MarketsApi proxy created here, is
     * shared across the application component.
     */
    @Provides
    @Singleton
    fun provideMarketsRepo(retrofit: Retrofit, accountsRepo: AccountsRepo): MarketsRepo =
        MarketsRepo(retrofit.create(MarketsApi::class.java), accountsRepo)
}
