/*
 * Retrofit declaration of the candle endpoints; each call suspends and returns the network layer's
 * Result wrapping the decoded body.
 */
package com.dorledor.data.candlestick.api

import com.pellaza.archBase.common.Result
import com.dorledor.data.candlestick.models.CandleHistoryResponse
import com.dorledor.data.candlestick.models.HighLowResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface CandlesApi {

    /** [offset] is the time (s) the page ends at, 0 for the latest candles. */
    @GET("v1/candles/history")
    suspend fun getCandleHistory(
        @Query("symbol") symbol: String,
        @Query("timeFrame") timeFrame: String,
        @Query("offset") offset: Long,
        @Query("limit") limit: Long,
    ): Result<CandleHistoryResponse>

    /**
     * The range is asked for per account, since accountId is sent with the symbol.
     */
    @GET("v1/candles/high-low")
    suspend fun getHighLow(
        @Query("accountId") accountId: Long,
        @Query("symbol") symbol: String,
    ): Result<HighLowResponse>
}
