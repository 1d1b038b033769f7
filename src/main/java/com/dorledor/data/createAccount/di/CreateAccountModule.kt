/*
 * Registers a Hilt provider that wraps a Retrofit-created account creation API in its repository.
 */
package com.dorledor.data.createAccount.di

import com.dorledor.data.createAccount.api.ICreateAccountApi
import com.dorledor.data.createAccount.repository.CreateAccountRepo
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@dagger.Module
@InstallIn(SingletonComponent::class)
class CreateAccountModule {

    /**
     * Because of the singleton scope, every caller shares one repository and so one in-memory
     * tariff cache.
     */
    @Provides
    @Singleton
    fun providePasswordRepo(retrofit: Retrofit): CreateAccountRepo =
        CreateAccountRepo(retrofit.create(ICreateAccountApi::class.java))
}
