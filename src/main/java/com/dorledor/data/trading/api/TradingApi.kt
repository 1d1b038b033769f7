/*
 * Declares the Retrofit HTTP interface for trading. Every call is a suspend POST whose single
 * parameter is serialized as the JSON body, and each reply is declared as a Result. The orderx
 * endpoints place, change, close or remove orders and positions and fetch their outcomes. The
 * closing-deals endpoints query closed deals and their summed profit. Paths have no leading slash,
 * so they resolve against the base URL of the Retrofit instance that TradingModule uses to create
 * this interface.
 */
package com.dorledor.data.trading.api

import com.pellaza.archBase.common.Result
import com.dorledor.data.trading.model.CloseAllPositionsRequest
import com.dorledor.data.trading.model.CloseAllPositionsResponse
import com.dorledor.data.trading.model.ClosePositionRequest
import com.dorledor.data.trading.model.ClosingDealByIdRequest
import com.dorledor.data.trading.model.ClosingDealByIdResponse
import com.dorledor.data.trading.model.ClosingDealsPnlRequest
import com.dorledor.data.trading.model.ClosingDealsPnlResponse
import com.dorledor.data.trading.model.ClosingDealsRequest
import com.dorledor.data.trading.model.ClosingDealsResponse
import com.dorledor.data.trading.model.ModifyOrderRequest
import com.dorledor.data.trading.model.ModifyPositionRequest
import com.dorledor.data.trading.model.OpenOrderRequest
import com.dorledor.data.trading.model.RemoveOrderRequest
import com.dorledor.data.trading.model.RequestIdResponse
import com.dorledor.data.trading.model.result.OrderResultRequest
import com.dorledor.data.trading.model.result.OrderResultResponse
import com.dorledor.data.trading.model.result.PositionResultRequest
import com.dorledor.data.trading.model.result.PositionResultResponse

import retrofit2.http.Body
import retrofit2.http.POST

interface TradingApi {

    /**
     * The single-order mutations here and below (open, close-position, modify, remove) return just
     * a RequestIdResponse; result payloads come from the separate orderResult and positionResult
     * endpoints.
     */
    @POST("secure/trading/orderx/v1/open-order")
    suspend fun openOrder(
        @Body requestBody: OpenOrderRequest,
    ): Result<RequestIdResponse>

    @POST("secure/trading/orderx/v1/close-position")
    suspend fun closePosition(@Body requestBody: ClosePositionRequest): Result<RequestIdResponse>

    /**
     * This is the batch variant: the path is close-positions (plural), and the reply has its own
     * CloseAllPositionsResponse type instead of a request id.
     */
    @POST("secure/trading/orderx/v1/close-positions")
    suspend fun closeAllPositions(
        @Body requestBody: CloseAllPositionsRequest,
    ): Result<CloseAllPositionsResponse>

    @POST("secure/trading/orderx/v1/modify-order")
    suspend fun modifyOrder(@Body requestBody: ModifyOrderRequest): Result<RequestIdResponse>

    @POST("secure/trading/orderx/v1/modify-position")
    suspend fun modifyPosition(@Body requestBody: ModifyPositionRequest): Result<RequestIdResponse>

    @POST("secure/trading/orderx/v1/remove-order")
    suspend fun removeOrder(@Body requestBody: RemoveOrderRequest): Result<RequestIdResponse>

    @POST("secure/trading/orderx/v1/order-result")
    suspend fun orderResult(@Body requestBody: OrderResultRequest): Result<OrderResultResponse>

    @POST("secure/trading/orderx/v1/position-result")
    suspend fun positionResult(
        @Body requestBody: PositionResultRequest,
    ): Result<PositionResultResponse>

    /**
     * Unlike the orderx calls above, this path sits under trading/v1, and the two closing-deals
     * lookups below sit under trading/v2.
     */
    @POST("secure/trading/v1/trading/closing-deals-profit-sum")
    suspend fun closingDealsProfitSum(
        @Body request: ClosingDealsPnlRequest
    ): Result<ClosingDealsPnlResponse>

    @POST("secure/trading/v2/trading/closing-deals")
    suspend fun closingDeals(@Body body: ClosingDealsRequest): Result<ClosingDealsResponse>

    @POST("secure/trading/v2/trading/closing-deal-by-id")
    suspend fun closingDealById(@Body body: ClosingDealByIdRequest): Result<ClosingDealByIdResponse>
}
