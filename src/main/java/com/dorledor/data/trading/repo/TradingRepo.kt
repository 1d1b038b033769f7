/*
 * Sends trading commands to TradingApi, namely opening, closing and editing positions and pending
 * orders and closing several positions at once, and resolves what happened to them. Before each
 * call the request's uuid and kind are recorded in shared concurrent collections, and those
 * records are rolled back when the call returns Result.Fail. A caller then hands the matching
 * stream Deferred to one of the waitAndGet methods. Each waits on it with a timeout from
 * timeoutsMs, falls back to polling the HTTP result endpoints, and calls itself again with attempt
 * + 1 until a branch returns. Refusals found over HTTP are pushed into the stream manager's flows.
 * Closing deals by id are cached per key behind a mutex.
 */
package com.dorledor.data.trading.repo

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.extensions.successValueOrNull
import com.pellaza.archBase.log.FbsLog
import com.pellaza.coreNetwork.serialization.DateRfc
import com.pellaza.repo.CachingRepo
import com.pellaza.repo.cache.CachePolicy
import com.pellaza.repo.cache.InMemoryCache
import com.dorledor.data.trading.api.TradingApi
import com.dorledor.data.trading.extensions.isIgnoredErrorCode
import com.dorledor.data.instruments.model.InstrumentSymbol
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
import com.dorledor.data.trading.model.OrderTypeResponse
import com.dorledor.data.trading.model.OrderXActionResult
import com.dorledor.data.trading.model.OrderXAllActionResult
import com.dorledor.data.trading.model.PendingOrderResponse
import com.dorledor.data.trading.model.PendingOrdersStreamResponse
import com.dorledor.data.trading.model.PositionResponse
import com.dorledor.data.trading.model.PositionStreamResponse
import com.dorledor.data.trading.model.RemoveOrderRequest
import com.dorledor.data.trading.model.RequestIdResponse
import com.dorledor.data.trading.model.result.OrderResultRequest
import com.dorledor.data.trading.model.result.OrderResultResponse
import com.dorledor.data.trading.model.result.PositionResultRequest
import com.dorledor.data.trading.model.result.PositionResultResponse
import com.dorledor.data.trading.model.result.ResultEntityRequest
import java.math.BigDecimal
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Extends CachingRepo with an InMemoryCache; the inherited helper supplies the per-key mutexes and
 * cache reads and writes used by getClosingDealById.
 */
class TradingRepo(
    private val api: TradingApi,
    private val streamManager: TradingStreamManager
) : CachingRepo(InMemoryCache()) {

    /**
     * The stream wait timeout is picked as attempt % 10. Attempt 0 gives 5000 ms, attempt 5 gives
     * 3000 ms, attempt 9 gives 4600 ms, and attempt 10 wraps back to 5000 ms, so waits shrink and
     * then grow again in a cycle.
     */
    private val timeoutsMs = listOf(
        5_000L,
        4_600L,
        4_200L,
        3_800L,
        3_400L,
        3_000L,
        3_400L,
        3_800L,
        4_200L,
        4_600L
    )

    //region suspend functions
    fun toAccountTypeName(isDemo: Boolean): String {
        // Produces the serverType string that every request built in this class carries.
        return if (isDemo) {
            "demo"
        } else {
            "real"
        }
    }

    /**
     * Places a limit or stop order at priceOrder with an expiration, returning the API's
     * RequestIdResponse unchanged.
     */
    suspend fun openPendingOrder(
        login: Long,
        isDemo: Boolean,
        uuid: String,
        symbol: String,
        volume: BigDecimal,
        priceOrder: BigDecimal,
        expiration: DateRfc,
        isSell: Boolean,
        isStop: Boolean,
        priceSL: BigDecimal?,
        priceTP: BigDecimal?
    ): Result<RequestIdResponse> {
        // The uuid is registered before the network call, so the entry already exists while the
        // request is in flight.
        requestTypes[uuid] = PositionOrOrderRequestType.ORDER_OPENING
        val serverType = toAccountTypeName(isDemo)
        // A null stop loss or take profit is sent as zero rather than omitted.
        val priceSLValue = priceSL ?: BigDecimal.ZERO
        val priceTPValue = priceTP ?: BigDecimal.ZERO
        // The sell-and-stop case must be tested first. isSell = true with isStop = false yields
        // SELL_LIMIT, and both false yields BUY_LIMIT.
        val orderType = when {
            isSell && isStop -> OrderTypeResponse.SELL_STOP
            isSell -> OrderTypeResponse.SELL_LIMIT
            isStop -> OrderTypeResponse.BUY_STOP
            else -> OrderTypeResponse.BUY_LIMIT
        }

        val request = OpenOrderRequest(
            type = orderType.value,
            uuid = uuid,
            login = login,
            serverType = serverType,
            symbol = InstrumentSymbol(symbol),
            volume = volume,
            priceSL = priceSLValue,
            priceTP = priceTPValue,
            priceOrder = priceOrder,
            timeExpiration = expiration
        )

        val result = api.openOrder(request)

        // Only a Fail undoes the registration; a Success leaves the uuid in requestTypes for
        // whoever reads it later.
        if (result is Result.Fail) {
            requestTypes.remove(uuid)
        }
        return result
    }

    /**
     * Opens a market position through the same openOrder endpoint, using plain BUY or SELL as the
     * type.
     */
    suspend fun openPosition(
        login: Long,
        isDemo: Boolean,
        uuid: String,
        symbol: String,
        isSell: Boolean,
        volume: BigDecimal,
        priceSL: BigDecimal?,
        priceTP: BigDecimal?
    ): Result<RequestIdResponse> {
        requestTypes[uuid] = PositionOrOrderRequestType.POSITION_OPENING
        val serverType = toAccountTypeName(isDemo)
        val priceSLValue = priceSL ?: BigDecimal.ZERO
        val priceTPValue = priceTP ?: BigDecimal.ZERO
        // Unlike the pending path, priceOrder is fixed at zero and there is no stop or limit
        // variant.
        val orderType = if (isSell) OrderTypeResponse.SELL else OrderTypeResponse.BUY
        val request = OpenOrderRequest(
            type = orderType.value,
            uuid = uuid,
            login = login,
            serverType = serverType,
            symbol = InstrumentSymbol(symbol),
            volume = volume,
            priceSL = priceSLValue,
            priceTP = priceTPValue,
            priceOrder = BigDecimal.ZERO,
            timeExpiration = DateRfc("")
        )
        val result = api.openOrder(request)
        if (result is Result.Fail) {
            requestTypes.remove(uuid)
        }
        return result
    }

    /**
     * Requests closing of position orderId for the given volume, marking a partial close when
     * isClosingPartially is set.
     */
    suspend fun closePosition(
        login: Long,
        isDemo: Boolean,
        uuid: String,
        orderId: Long,
        symbol: String,
        orderType: OrderTypeResponse,
        volume: BigDecimal,
        isClosingPartially: Boolean
    ): Result<RequestIdResponse> {
        // Any type for which isSell() is true is sent as plain SELL, anything else as plain BUY,
        // so the request carries only the side.
        val sameSideOrderType = if (orderType.isSell()) {
            OrderTypeResponse.SELL
        } else {
            OrderTypeResponse.BUY
        }

        // Partial closes are tracked by position id, not uuid, so
        // isPartiallyClosingInProgressAndRemoveIfTrue can later match them by id.
        if (isClosingPartially) {
            partiallyClosingIds.add(orderId)
        }

        requestTypes[uuid] = PositionOrOrderRequestType.POSITION_CLOSING
        val request = ClosePositionRequest(
            position = orderId,
            uuid = uuid,
            login = login,
            serverType = toAccountTypeName(isDemo),
            symbol = symbol,
            type = sameSideOrderType.value,
            volume = volume,
        )
        val result = api.closePosition(request)
        // Both records are undone on Fail: the uuid and, for a partial close, the position id.
        if (result is Result.Fail) {
            requestTypes.remove(uuid)
            if (isClosingPartially) {
                partiallyClosingIds.remove(orderId)
            }
        }
        return result
    }

    /**
     * Closes several positions in one call. Per-position tracking lives in closeAllStatuses and
     * closeAllPositionIds, not in requestTypes.
     */
    suspend fun closeAllPositions(
        login: Long,
        isDemo: Boolean,
        positions: ArrayList<CloseAllPositionsRequest.Position>,
        uuids: List<String>
    ): Result<CloseAllPositionsResponse> {
        // Every position's uuid starts as Pending before the call. The separate uuids list is
        // appended as given.
        closeAllStatuses.putAll(positions.associate { it.uuid to CloseAllPositionStatus.Pending })
        closeAllPositionIds.addAll(uuids)
        val result = api.closeAllPositions(
            CloseAllPositionsRequest(
                login = login,
                serverType = toAccountTypeName(isDemo),
                positions = positions
            )
        )
        // On Fail both collections are cleared completely, not just of the entries added by this
        // call.
        if (result is Result.Fail) {
            closeAllStatuses.clear()
            closeAllPositionIds.clear()
        }

        return result
    }

    /**
     * Removes pending order orderId; the caller supplies the order's current type.
     */
    suspend fun deletePendingOrder(
        login: Long,
        isDemo: Boolean,
        uuid: String,
        orderId: Long,
        symbol: String,
        type: OrderTypeResponse
    ): Result<RequestIdResponse> {
        requestTypes[uuid] = PositionOrOrderRequestType.ORDER_CLOSING
        val request = RemoveOrderRequest(
            order = orderId,
            uuid = uuid,
            login = login,
            serverType = toAccountTypeName(isDemo),
            symbol = symbol,
            type = type.value
        )
        val result = api.removeOrder(request)
        if (result is Result.Fail) {
            requestTypes.remove(uuid)
        }
        return result
    }

    /**
     * Changes the price, expiration, stop loss and take profit of pending order orderId.
     */
    suspend fun editPendingOrder(
        login: Long,
        isDemo: Boolean,
        uuid: String,
        orderId: Long,
        priceOrder: BigDecimal,
        priceOrderExpiration: DateRfc,
        priceSL: BigDecimal?,
        priceTP: BigDecimal?
    ): Result<RequestIdResponse> {
        requestTypes[uuid] = PositionOrOrderRequestType.ORDER_EDITING
        // The order id is recorded alongside the uuid so isEditingInProgressAndRemoveIfTrue can
        // report the edit by id.
        editingOrderIds.add(orderId)
        val request = ModifyOrderRequest(
            order = orderId,
            uuid = uuid,
            login = login,
            serverType = toAccountTypeName(isDemo),
            priceSL = priceSL ?: BigDecimal.ZERO,
            priceTP = priceTP ?: BigDecimal.ZERO,
            priceOrder = priceOrder,
            timeExpiration = priceOrderExpiration
        )
        val result = api.modifyOrder(request)
        if (result is Result.Fail) {
            requestTypes.remove(uuid)
            editingOrderIds.remove(orderId)
        }
        return result
    }

    /**
     * Sets stop loss and take profit on position orderId. Null values are sent as zero, as in the
     * other builders.
     */
    suspend fun editPosition(
        login: Long,
        isDemo: Boolean,
        uuid: String,
        orderId: Long,
        priceSL: BigDecimal?,
        priceTP: BigDecimal?
    ): Result<RequestIdResponse> {
        requestTypes[uuid] = PositionOrOrderRequestType.POSITION_EDITING
        val request = ModifyPositionRequest(
            position = orderId,
            uuid = uuid,
            login = login,
            serverType = toAccountTypeName(isDemo),
            priceSL = priceSL ?: BigDecimal.ZERO,
            priceTP = priceTP ?: BigDecimal.ZERO
        )

        val result = api.modifyPosition(request)
        if (result is Result.Fail) {
            requestTypes.remove(uuid)
        }
        return result
    }

    /**
     * Fetches one page of at most 100 closing deals from timeFrom. timeTo and prevDealId default
     * to null and are passed through as is.
     */
    suspend fun getClosingDeals(
        login: Long,
        isDemo: Boolean,
        timeFrom: DateRfc,
        timeTo: DateRfc? = null,
        prevDealId: Long? = null
    ): Result<ClosingDealsResponse> {
        return api.closingDeals(
            ClosingDealsRequest(
                login = login,
                serverType = toAccountTypeName(isDemo),
                timeFrom = timeFrom,
                timeTo = timeTo,
                prevDealId = prevDealId,
                pageSize = 100
            )
        )
    }

    /**
     * Pass-through to the profit-sum endpoint with no caching or tracking.
     */
    suspend fun closingDealsPnl(request: ClosingDealsPnlRequest): Result<ClosingDealsPnlResponse> =
        api.closingDealsProfitSum(request)

    suspend fun getClosingDealById(
        login: Long,
        isDemo: Boolean,
        dealId: Long
    ): Result<ClosingDealByIdResponse> {
        // The cache key holds login and dealId but not isDemo.
        val key = "getClosingDealById-$login-$dealId"
        val request = ClosingDealByIdRequest(
            login = login,
            dealId = dealId,
            serverType = toAccountTypeName(isDemo)
        )
        // The policy is fixed to Always, so only the Always branch below runs.
        val cachePolicy: CachePolicy = CachePolicy.Always
        return when (cachePolicy) {
            CachePolicy.Never -> {
                api.closingDealById(request)
            }

            CachePolicy.Refresh -> {
                helper.getMutex(key).withLock {
                    api.closingDealById(request).apply {
                        (this as? Result.Success)?.value?.let { helper.cachePut(key, it) }
                    }
                }
            }

            CachePolicy.Always -> {
                // A first cache read without the lock lets cached hits return without waiting on
                // the mutex.
                val cachedResult = helper.getCached<ClosingDealByIdResponse>(key)
                if (cachedResult != null) {
                    cachedResult
                } else {
                    // The cache is read again under the per-key mutex, so callers that raced past
                    // the first check make a single API call between them. Only a Success value is
                    // stored; a failure is returned uncached and will be retried by the next
                    // caller.
                    helper.getMutex(key).withLock {
                        helper.getCached(key) ?: api.closingDealById(request).apply {
                            (this as? Result.Success)?.value?.let { helper.cachePut(key, it) }
                        }
                    }
                }
            }
        }
    }
    //endregion

    //region position-order mechanism

    val requestTypes = ConcurrentHashMap<String, PositionOrOrderRequestType>()

    /**
     * Keyed by position uuid; closeAllPositions sets every entry to Pending and clears the map on
     * failure.
     */
    val closeAllStatuses = ConcurrentHashMap<String, CloseAllPositionStatus>()
    /**
     * Holds the uuids passed to closeAllPositions; it is copy-on-write so readers can iterate
     * while it changes.
     */
    val closeAllPositionIds = CopyOnWriteArrayList<String>()

    /**
     * Order ids with an edit in flight, added by editPendingOrder and removed on failure or by the
     * check below.
     */
    private val editingOrderIds = CopyOnWriteArrayList<Long>()
    /**
     * The check and the clear happen in one step. remove returns true only if the id was present,
     * so a second call for the same id returns false. A caught ArrayIndexOutOfBoundsException is
     * logged and reported as false.
     */
    fun isEditingInProgressAndRemoveIfTrue(orderId: Long): Boolean {
        return try {
            editingOrderIds.remove(orderId)
        } catch (e: ArrayIndexOutOfBoundsException) {
            FbsLog.d(throwable = e) { "isEditingInProgressAndRemoveIfTrue" }
            false
        }
    }

    /**
     * Position ids with a partial close in flight, filled by closePosition.
     */
    val partiallyClosingIds = CopyOnWriteArrayList<Long>()
    /**
     * Same check-and-clear pattern as for editing: true at most once per added id, and false after
     * logging if the removal throws.
     */
    fun isPartiallyClosingInProgressAndRemoveIfTrue(orderId: Long): Boolean {
        return try {
            partiallyClosingIds.remove(orderId)
        } catch (e: ArrayIndexOutOfBoundsException) {
            FbsLog.d(throwable = e) { "isPartiallyClosingInProgressAndRemoveIfTrue" }
            false
        }
    }

    /**
     * Resolves the outcome of a pending-order action, first from the stream Deferred and then from
     * the HTTP order result, retrying until one of them gives an answer.
     */
    suspend fun waitAndGetOrderActionResult(
        deferredResponse: Deferred<PendingOrdersStreamResponse>,
        emitOpenPendingOrder: suspend (OrderResultResponse.Entity) -> Unit,
        login: Long,
        isDemo: Boolean,
        orderId: Long,
        uuid: String,
        attempt: Int
    ): OrderXActionResult {
        // Retries reuse the same Deferred and arguments and only advance attempt. attempt selects
        // the next timeout; no shown branch stops retrying on its count.
        suspend fun checkAgain(step: String): OrderXActionResult {
            FbsLog.d { "waitAndGetOrderActionResult - step:$step" }
            return waitAndGetOrderActionResult(
                deferredResponse,
                emitOpenPendingOrder,
                login,
                isDemo,
                orderId,
                uuid,
                attempt + 1
            )
        }

        val timeout = timeoutsMs[attempt % timeoutsMs.size]

        // The same Deferred is awaited on every attempt. If it completed during the previous HTTP
        // round trip, this await returns at once.
        val streamResult = withTimeoutOrNull(timeout) {
            val response = deferredResponse.await()
            // Success needs both a state other than REJECTED and an exchange status code accepted
            // by isIgnoredErrorCode.
            val isSuccess = response.orderState != PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_REJECTED
                    && response.exchangeStatusCode.isIgnoredErrorCode()
            OrderXActionResult(
                isSuccess = isSuccess,
                completedBy = OrderXActionResult.CompletedBy.STREAM,
                state = response.orderState.toString()
            )
        }

        if (streamResult != null) return streamResult

        // The order is queried by uuid and orderId. A failed call goes straight to the next
        // attempt.
        val response = api.orderResult(
            OrderResultRequest(toAccountTypeName(isDemo), login, listOf(ResultEntityRequest(uuid, orderId))),
        ).successValueOrNull() ?: return checkAgain("request failed")

        // Any reported error triggers a retry instead of a failure result.
        if (response.errors.firstOrNull() != null) {
            return checkAgain("errors is not empty")
        }

        val orderOpened = response.orders.firstOrNull()
        // With no placed order, a refusal ends the wait as failed, and an empty response retries.
        if (orderOpened == null) {
            val orderRejected = response.refuses.firstOrNull()
            if (orderRejected != null) {
                // Built with id 0, UNRECOGNIZED type and zero prices; only the refused symbol and
                // volume are real.
                val pendingOrder = PendingOrderResponse(
                    id = 0,
                    symbol = orderRejected.symbol,
                    type = OrderTypeResponse.UNRECOGNIZED,
                    volume = orderRejected.volume,
                    stopLoss = BigDecimal.ZERO,
                    takeProfit = BigDecimal.ZERO,
                    price = BigDecimal.ZERO,
                    expiration = DateRfc(),
                    timeCreate = DateRfc()
                )

                // The refusal is pushed into pendingOrdersFlow with UNKNOWN state, the refusal's
                // resultCode as the status and the uuid in the message field, so stream listeners
                // receive it as well.
                streamManager.pendingOrdersFlow.emit(
                    PendingOrdersStreamResponse(
                        orderState = PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_UNKNOWN,
                        exchangeStatusCode = orderRejected.resultCode,
                        exchangeStatusMessage = uuid,
                        order = pendingOrder,
                        pendingOrders = listOf()
                    )
                )

                return OrderXActionResult(
                    false,
                    completedBy = OrderXActionResult.CompletedBy.HTTP,
                    PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_UNKNOWN.toString()
                )
            }
            return checkAgain("nothing found")
        }

        // A placed order found over HTTP is handed to the caller's callback before success is
        // reported as PLACED.
        emitOpenPendingOrder.invoke(orderOpened)
        return OrderXActionResult(
            true,
            completedBy = OrderXActionResult.CompletedBy.HTTP,
            PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_PLACED.toString()
        )
    }

    /**
     * Waits on a batch of position actions, narrowing pendingPositionIds as the HTTP results
     * settle each uuid and writing outcomes into the caller's maps.
     */
    suspend fun waitAndGetPositionsActionResults(
        deferredResponse: Deferred<List<PositionStreamResponse>>,
        emitOpenPosition: suspend (PositionResultResponse.Entity) -> Unit,
        pendingPositionIds: ConcurrentHashMap<String, Long>,
        positionStatuses: ConcurrentHashMap<String, PositionStreamResponse.PositionState>,
        positionsCompletedBy: ConcurrentHashMap<String, OrderXActionResult.CompletedBy>,
        login: Long,
        isDemo: Boolean,
        attempt: Int
    ): OrderXAllActionResult {
        suspend fun checkAgain(step: String): OrderXAllActionResult { //recursive usage
            FbsLog.d { "waitAndGetPositionsActionResults - step:$step" }
            return waitAndGetPositionsActionResults(
                deferredResponse,
                emitOpenPosition,
                pendingPositionIds,
                positionStatuses,
                positionsCompletedBy,
                login,
                isDemo,
                attempt + 1
            )
        }

        // Rebuilt from the shared map on each attempt, so uuids settled earlier are not queried
        // again.
        val resultRequests = pendingPositionIds.map { ResultEntityRequest(it.key, it.value) }
        val timeout = timeoutsMs[attempt % timeoutsMs.size]

        val streamResult = withTimeoutOrNull(timeout) {
            val state = deferredResponse.await()
            // The batch counts as successful if any stream entry has an accepted code. An empty
            // list gives false.
            val isSuccess = state.any { it.exchangeStatusCode.isIgnoredErrorCode() }

            // The status maps are returned as the caller passed them; the stream branch does not
            // fill them.
            OrderXAllActionResult(
                isSuccess = isSuccess,
                positionStatuses,
                positionsCompletedBy
            )
        }

        if (streamResult != null) return streamResult

        val response = api.positionResult(
            PositionResultRequest(toAccountTypeName(isDemo), login, resultRequests)
        ).successValueOrNull() ?: return checkAgain("request failed")

        // Example: three pending uuids, and the response holds one matching position and one
        // refusal. Two are removed, and the retry queries only the remaining one.
        resultRequests.forEach { request ->
            val uuid = request.uuid
            val closedPosition = response.positions.firstOrNull { it.id == request.id }

            // Positions are matched by id and refusals by uuid. If both match, the refusal is
            // written second and its values win.
            if (closedPosition != null) {
                emitOpenPosition.invoke(closedPosition)
                positionStatuses[uuid] = PositionStreamResponse.PositionState.STATE_CLOSED
                positionsCompletedBy[uuid] = OrderXActionResult.CompletedBy.HTTP
                pendingPositionIds.remove(uuid)
            }

            val orderRejected = response.refuses.firstOrNull { it.uuid == uuid }
            if (orderRejected != null) {
                emitPosition(
                    uuid = orderRejected.uuid,
                    symbol = orderRejected.symbol,
                    volume = orderRejected.volume,
                    errorCode = orderRejected.resultCode
                )
                positionStatuses[uuid] = PositionStreamResponse.PositionState.STATE_NOT_CHANGED
                positionsCompletedBy[uuid] = OrderXActionResult.CompletedBy.HTTP
                pendingPositionIds.remove(uuid)
            }
        }

        // An empty map returns success even when every uuid was settled by a refusal.
        if (pendingPositionIds.isEmpty()) {
            return OrderXAllActionResult(
                isSuccess = true,
                positionStatuses,
                positionsCompletedBy
            )
        } else {
            return checkAgain("errors in response")
        }
    }

    /**
     * Single-position form of the batch wait. Stream success depends only on the exchange status
     * code, and the state comes from the stream entry.
     */
    suspend fun waitAndGetPositionActionResult(
        deferredResponse: Deferred<PositionStreamResponse>,
        emitOpenPosition: suspend (PositionResultResponse.Entity) -> Unit,
        login: Long,
        isDemo: Boolean,
        orderId: Long,
        uuid: String,
        attempt: Int
    ): OrderXActionResult {
        suspend fun checkAgain(step: String): OrderXActionResult { //recursive usage
            FbsLog.d { "waitAndGetPositionActionResult - step:$step" }
            return waitAndGetPositionActionResult(
                deferredResponse,
                emitOpenPosition,
                login,
                isDemo,
                orderId,
                uuid,
                attempt + 1
            )
        }

        val timeout = timeoutsMs[attempt % timeoutsMs.size]

        val streamResult = withTimeoutOrNull(timeout) {
            val state = deferredResponse.await()
            val isSuccess = state.exchangeStatusCode.isIgnoredErrorCode()

            OrderXActionResult(
                isSuccess = isSuccess,
                completedBy = OrderXActionResult.CompletedBy.STREAM,
                state = state.positionState.toString()
            )
        }

        if (streamResult != null) return streamResult

        val response = api.positionResult(
            PositionResultRequest(
                toAccountTypeName(isDemo),
                login,
                listOf(ResultEntityRequest(uuid, orderId))
            )
        ).successValueOrNull() ?: return checkAgain("request failed")

        // As in the order wait, any reported error retries instead of failing.
        if (response.errors.firstOrNull() != null) {
            return checkAgain("errors is not empty")
        }

        val positionOpened = response.positions.firstOrNull()
        if (positionOpened == null) {
            val orderRejected = response.refuses.firstOrNull()
            if (orderRejected != null) {
                // The refusal is emitted under the caller's uuid, not the uuid in the refusal
                // record.
                emitPosition(uuid, orderRejected.symbol, orderRejected.volume, orderRejected.resultCode)
                return OrderXActionResult(
                    false,
                    completedBy = OrderXActionResult.CompletedBy.HTTP,
                    PositionStreamResponse.PositionState.STATE_NOT_CHANGED.toString()
                )
            }
            return checkAgain("not found")
        }

        // An opened position found over HTTP goes to the callback, and success is reported as
        // OPENED.
        emitOpenPosition.invoke(positionOpened)
        return OrderXActionResult(
            true,
            completedBy = OrderXActionResult.CompletedBy.HTTP,
            PositionStreamResponse.PositionState.STATE_OPENED.toString()
        )
    }

    /**
     * Pushes a refusal into positionsFlow as a position with id 0, UNRECOGNIZED type, zero prices
     * and NOT_CHANGED state. The error code is the status and the uuid is the message, so
     * listeners can match it to their request.
     */
    suspend fun emitPosition(uuid: String, symbol: InstrumentSymbol, volume: BigDecimal, errorCode: Long) {
        streamManager.positionsFlow.emit(
            PositionStreamResponse(
                position = PositionResponse(
                    id = 0,
                    symbol = symbol,
                    type = OrderTypeResponse.UNRECOGNIZED,
                    volume = volume,
                    profit = BigDecimal.ZERO,
                    currentPrice = BigDecimal.ZERO,
                    openPrice = BigDecimal.ZERO,
                    stopLoss = BigDecimal.ZERO,
                    takeProfit = BigDecimal.ZERO,
                    openTime = DateRfc()
                ),
                positionState = PositionStreamResponse.PositionState.STATE_NOT_CHANGED,
                exchangeStatusCode = errorCode,
                exchangeStatusMessage = uuid,
                positions = listOf()
            )
        )
    }

    //endregion position-order mechanism

}
