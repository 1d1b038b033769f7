package com.pellaza.countries.data.di

import com.pellaza.countries.data.api.ICountriesApi
import com.pellaza.countries.data.repository.CountriesRepo
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The countries API and its repo, one cache and one selected country for the whole app.
 */
@Module
@InstallIn(SingletonComponent::class)
class CountriesModule {

    @Provides
    fun provideCountriesApi(retrofit: Retrofit): ICountriesApi = retrofit.create(ICountriesApi::class.java)

    @Provides
    @Singleton
    fun provideCountriesRepo(api: ICountriesApi): CountriesRepo = CountriesRepo(api)
}
