/*
 * Hilt module that builds one app-wide PasswordRepo, backed by an IPasswordApi implementation that
 * Retrofit generates from the injected Retrofit instance.
 */
package com.dorledor.data.password.di

import com.dorledor.data.password.api.IPasswordApi
import com.dorledor.data.password.repository.PasswordRepo
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
class PasswordModule {

    @Provides
    @Singleton
    fun providePasswordRepo(retrofit: Retrofit): PasswordRepo =
        PasswordRepo(retrofit.create(IPasswordApi::class.java))
}
