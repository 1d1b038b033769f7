package com.dorledor.utils.tradingView.repo

import com.dorledor.utils.tradingView.models.GetCandlesResult
import kotlinx.coroutines.flow.Flow

interface ITradingViewRepo {
    fun setSymbolAndResolution(symbol: String, resolution: String)
    fun readCachedValue(key: String): String?
    suspend fun getCandles(symbol: String, resolution: String, from: Long, to: Long, countBack: Long, firstDataRequest: Boolean): GetCandlesResult
    /**
     * Elements of the returned Flow are untyped, so collectors must cast each item themselves.
     */
    fun observeBars(symbol: String, interval: Long, resolution: String): Flow<*>
    suspend fun initialize(): Any?
    fun stop()
}
