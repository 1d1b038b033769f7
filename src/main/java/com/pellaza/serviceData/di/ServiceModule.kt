/*
 * A Hilt module in the singleton component that builds IServiceApi from Retrofit and wraps it in
 * ServiceRepo. Only the repository is scoped as a singleton, so every injection point shares its
 * domain state.
 */
package com.pellaza.serviceData.di

import com.pellaza.serviceData.api.IServiceApi
import com.pellaza.serviceData.repository.ServiceRepo
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
class ServiceModule {

    @Provides
    fun provideServiceApi(retrofit: Retrofit): IServiceApi = retrofit.create(IServiceApi::class.java)

    @Provides
    @Singleton
    fun provideServiceRepository(api: IServiceApi): ServiceRepo = ServiceRepo(api)
}
