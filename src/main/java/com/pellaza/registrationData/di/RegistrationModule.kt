/*
 * Builds the IRegistrationApi Retrofit proxy from the shared Retrofit. The provider is unscoped,
 * so each injection calls retrofit.create again.
 */
package com.pellaza.registrationData.di

import com.pellaza.registrationData.api.IRegistrationApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
class RegistrationModule {

    @Provides
    fun provideRegistrationApi(retrofit: Retrofit): IRegistrationApi =
        retrofit.create(IRegistrationApi::class.java)
}
