package com.dorledor.data.trading.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Qualifier

/**
 * Installed in SingletonComponent, so any bindings declared here live as long as the application.
 */
@InstallIn(SingletonComponent::class)
@Module
class TradingModule {

    @Qualifier
    annotation class TradingRetrofit
}
