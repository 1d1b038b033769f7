/*
 * Hilt module that provides a CandlesRepo for the app, built on a Retrofit-generated CandlesApi
 * from the shared Retrofit instance.
 */
package com.dorledor.data.candlestick.di

import com.dorledor.data.candlestick.api.CandlesApi
import com.dorledor.data.candlestick.repo.CandlesRepo
import com.dorledor.data.candlestick.repo.ICandlesRepo
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
class CandlesDataModule {

    @Provides
    @Singleton
    fun provideCandlesRepo(retrofit: Retrofit): ICandlesRepo = CandlesRepo(retrofit.create(CandlesApi::class.java))
}
