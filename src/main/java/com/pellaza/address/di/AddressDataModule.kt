/*
 * Hilt module in the singleton component that builds IAddressApi from the injected Retrofit and
 * passes that API into a new AddressRepo.
 */
package com.pellaza.address.di

import com.pellaza.address.api.IAddressApi
import com.pellaza.address.repo.AddressRepo
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
internal class AddressDataModule {

    /**
     * No scope annotation, so each injection calls retrofit.create again.
     */
    @Provides
    fun provideAddressApi(retrofit: Retrofit): IAddressApi = retrofit.create(IAddressApi::class.java)

    @Provides
    fun provideAddressRepo(api: IAddressApi): AddressRepo = AddressRepo(api)
}
