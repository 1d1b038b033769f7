/*
 * Passes candle requests straight to CandlesApi, flattening a GetCandleHistoryRequest into query
 * parameters and adding nothing of its own.
 */
package com.dorledor.data.candlestick.repo

import com.pellaza.archBase.common.Result
import com.dorledor.data.candlestick.api.CandlesApi
import com.dorledor.data.candlestick.models.CandleHistoryResponse
import com.dorledor.data.candlestick.models.HighLowResponse
import com.dorledor.data.candlestick.repo.request.GetCandleHistoryRequest

class CandlesRepo(private val api: CandlesApi) : ICandlesRepo {

    /**
     * The time frame is sent as its name and the symbol as its plain value string.
     */
    override suspend fun getCandleHistory(request: GetCandleHistoryRequest): Result<CandleHistoryResponse> =
        api.getCandleHistory(request.symbol.value, request.timeFrame.name, request.offset, request.limit)

    override suspend fun getHighLow(accountId: Long, symbol: String): Result<HighLowResponse> =
        api.getHighLow(accountId, symbol)
}
