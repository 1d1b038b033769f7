package com.dorledor.utils.tradingView.repo

import com.dorledor.utils.tradingView.models.GetCandlesResult
import com.dorledor.utils.tradingView.models.TradingViewLastCandles
import kotlinx.coroutines.flow.Flow

interface ITradingViewRepo {
    fun setSymbolAndResolution(symbol: String, resolution: String)
    fun readCachedValue(key: String): String?
    suspend fun getCandles(symbol: String, resolution: String, from: Long, to: Long, countBack: Long, firstDataRequest: Boolean): GetCandlesResult
    /**
     * The last two bars of [symbol] at [resolution], polled every [interval] ms and moved by the
     * live quotes in between.
     */
    fun observeBars(resolution: String, interval: Long, symbol: String): Flow<TradingViewLastCandles>
    suspend fun initialize(): TradingViewLastCandles?
    fun start()
    fun stop()
}
