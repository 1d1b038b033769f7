package com.dorledor.data.candlestick.repo

import com.pellaza.archBase.common.Result
import com.dorledor.data.candlestick.models.CandleHistoryResponse
import com.dorledor.data.candlestick.models.HighLowResponse
import com.dorledor.data.candlestick.repo.request.GetCandleHistoryRequest

/**
 * Candle history for the charts and the day/week/month ranges on the instrument screen.
 */
interface ICandlesRepo {

    suspend fun getCandleHistory(request: GetCandleHistoryRequest): Result<CandleHistoryResponse>

    suspend fun getHighLow(accountId: Long, symbol: String): Result<HighLowResponse>
}
