package com.dorledor.chart.di

import com.dorledor.chart.repo.Fbs2TradingViewRepo
import com.dorledor.utils.tradingView.repo.ITradingViewRepo
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The charts' candle source: history and live candles for the TradingView page.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object ChartModule {

    @Provides
    fun provideFbs2TradingViewRepo(repo: Fbs2TradingViewRepo): ITradingViewRepo = repo
}
