/*
 * Keeps an in-memory snapshot of open positions and pending orders, keyed by id, and republishes
 * it with every stream event. Each listen method merges a repo stream with a local
 * MutableSharedFlow, applies each event to its map, and emits the event with the whole current
 * list. The add, modify, hide and emit methods only push synthetic events into those shared flows;
 * the maps change only while a listener collects the merged flow. Hidden ids are persisted through
 * storage and kept out of the snapshots, and retryAfter cancels the per-account workers and
 * empties both maps.
 */
package com.dorledor.data.trading.repo

import com.dorledor.data.instruments.model.InstrumentSymbol
import com.pellaza.archBase.helpers.IStorage
import com.pellaza.archBase.network.status.INetworkStatusProvider
import com.pellaza.coreNetwork.serialization.DateRfc
import com.pellaza.grpc.filterDataOnly
import com.pellaza.grpc.stream.BaseStreamManager
import com.dorledor.data.trading.extensions.isIgnoredErrorCode
import com.dorledor.data.trading.model.OrderTypeResponse
import com.dorledor.data.trading.model.PendingOrderResponse
import com.dorledor.data.trading.model.PendingOrdersStreamResponse
import com.dorledor.data.trading.model.PositionResponse
import com.dorledor.data.trading.model.PositionStreamResponse
import java.math.BigDecimal
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

class TradingStreamManager(
    provider: INetworkStatusProvider,
    private val repo: TradingStreamRepo,
    private val storage: IStorage,
) : BaseStreamManager(provider) {

    companion object {
        const val baseVersion = 0
    }

    // private data
    private val positionsKey = "POSITIONS_KEY"
    /**
     * With the account id, these keys build the MethodQualifier values used by flowFor in the
     * listen methods; retryAfter removes workers under the same four keys, so a key must match in
     * both places.
     */
    private val pendingKey = "PENDING_KEY"
    private val positionsMergedKey = "POSITIONS_MERGED_KEY"
    private val pendingMergedKey = "PENDING_MERGED_KEY"
    /**
     * A MutableSharedFlow built with no arguments has no replay and no buffer, so emit waits for
     * active collectors and is dropped when nobody collects the merged stream.
     */
    val positionsFlow = MutableSharedFlow<PositionStreamResponse>()
    val pendingOrdersFlow = MutableSharedFlow<PendingOrdersStreamResponse>()
    /**
     * Written only by the listen map blocks and cleared by retryAfter; the add and modify methods
     * just read it to decide whether to emit.
     */
    private val positionsById: ConcurrentHashMap<Long, PositionResponse> = ConcurrentHashMap()
    private val pendingOrdersById: ConcurrentHashMap<Long, PendingOrderResponse> = ConcurrentHashMap()
    /**
     * Restored once at construction from "order_ids_to_hide"; a null result from storage gives an
     * empty set, and the set form ignores repeated hides of one id.
     */
    private val hiddenOrderIds: CopyOnWriteArraySet<Long> = CopyOnWriteArraySet<Long>().apply {
        addAll(storage.restoreList(Long::class.javaObjectType, "order_ids_to_hide") ?: emptyList())
    }
    private val hiddenPositionIds: CopyOnWriteArraySet<Long> = CopyOnWriteArraySet<Long>().apply {
        addAll(storage.restoreList(Long::class.javaObjectType, "position_ids_to_hide") ?: emptyList())
    }
    // private data

    // public stream

    suspend fun modifyPosition(positionResponse: PositionResponse): Boolean {
        // Uses equals against the stored snapshot; an unknown id gives null, so the event is still
        // emitted as STATE_MODIFIED.
        val oldPosition = positionsById[positionResponse.id]
        if (positionResponse == oldPosition) {
            return false
        }
        // This method does not touch positionsById; the merged listener stores the position only
        // when the status code passes isIgnoredErrorCode and the id is not hidden.
        positionsFlow.emit(
            PositionStreamResponse(
                position = positionResponse,
                positionState = PositionStreamResponse.PositionState.STATE_MODIFIED,
                exchangeStatusCode = 0,
                exchangeStatusMessage = "",
                positions = listOf()
            )
        )
        return true
    }

    suspend fun addPosition(positionResponse: PositionResponse): Boolean {
        // Checks only id presence, so a known id with changed fields returns false and nothing is
        // emitted; modifyPosition handles that case.
        if (positionsById.containsKey(positionResponse.id)) {
            return false
        }
        positionsFlow.emit(
            PositionStreamResponse(
                position = positionResponse,
                positionState = PositionStreamResponse.PositionState.STATE_OPENED,
                exchangeStatusCode = 0,
                exchangeStatusMessage = "",
                positions = listOf()
            )
        )
        return true
    }

    /**
     * Emits PENDING_ORDER_STATE_PLACED, the same as addPendingOrder, and the listener then
     * replaces the stored order with this one.
     */
    suspend fun modifyPendingOrder(pendingOrdersResponse: PendingOrderResponse): Boolean {
        val oldOrder = pendingOrdersById[pendingOrdersResponse.id]
        if (pendingOrdersResponse == oldOrder) {
            return false
        }
        pendingOrdersFlow.emit(
            PendingOrdersStreamResponse(
                order = pendingOrdersResponse,
                orderState = PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_PLACED,
                exchangeStatusCode = 0,
                exchangeStatusMessage = "",
                pendingOrders = listOf()
            )
        )
        return true
    }

    suspend fun addPendingOrder(pendingOrdersResponse: PendingOrderResponse): Boolean {
        // Returns false for a known id without comparing fields.
        if (pendingOrdersById.containsKey(pendingOrdersResponse.id)) {
            return false
        }
        pendingOrdersFlow.emit(
            PendingOrdersStreamResponse(
                order = pendingOrdersResponse,
                orderState = PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_PLACED,
                exchangeStatusCode = 0,
                exchangeStatusMessage = "",
                pendingOrders = listOf()
            )
        )
        return true
    }

    /**
     * The whole set is stored on every call. For a known order 7, the UNKNOWN-state event reaches
     * the listener, which removes 7 because it is hidden and does not put it back.
     */
    suspend fun hideOrder(orderId: Long) {
        hiddenOrderIds.add(orderId)
        storage.storeList("order_ids_to_hide", hiddenOrderIds.toList(), false)
        val order = pendingOrdersById[orderId]
        order?.let {
            emitPendingOrderUpdate(
                id = order.id,
                symbol = order.symbol,
                type = order.type,
                volume = order.volume,
                state = PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_UNKNOWN
            )
        }
    }

    /**
     * Emits UNRECOGNIZED, which is not STATE_CLOSED, so the listener reaches the hidden check and
     * removes the position from the snapshot.
     */
    suspend fun hidePosition(positionId: Long) {
        hiddenPositionIds.add(positionId)
        storage.storeList("position_ids_to_hide", hiddenPositionIds.toList(), false)
        val position = positionsById[positionId]
        position?.let {
            emitPositionUpdate(
                positionId = position.id,
                symbol = position.symbol,
                stopLoss = position.stopLoss,
                takeProfit = position.takeProfit,
                state = PositionStreamResponse.PositionState.UNRECOGNIZED
            )
        }
    }
    // public stream

    override fun retryAfter(accountId: Long) {
        // Hidden id sets are kept across a retry; only the workers and the two snapshots are
        // dropped, and the next full list from the repo rebuilds them.
        workers.remove(MethodQualifier(positionsKey, listOf(accountId)))?.cancel()
        workers.remove(MethodQualifier(pendingKey, listOf(accountId)))?.cancel()
        workers.remove(MethodQualifier(positionsMergedKey, listOf(accountId)))?.cancel()
        workers.remove(MethodQualifier(pendingMergedKey, listOf(accountId)))?.cancel()
        positionsById.clear()
        pendingOrdersById.clear()
    }

    fun listenPositionUpdatesStream(
        accountId: Long
    ): Flow<PositionStreamResponse> = flowFor(
        MethodQualifier(positionsMergedKey, listOf(accountId))
    ) {
        // Repo events pass through filterDataOnly before they are merged with the locally emitted
        // positionsFlow events, and both kinds go through the same map block.
        merge(
            flowFor(MethodQualifier(positionsKey, listOf(accountId))) {
                repo.listenPositionUpdatesStream(accountId)
            }.filterDataOnly(),
            positionsFlow
        ).map { positionsResponse ->
            var thisRowPositionState = positionsResponse.positionState
            val position = positionsResponse.position
            // A null single position marks a full list. For ids 1, 2, 3 with hidden {2, 9}, the
            // map becomes {1, 3} and hidden becomes {2}, because 9 is missing from the list. This
            // pruning is not written back to storage.
            if (position == null) {
                // reinit all list
                positionsById.clear()
                positionsResponse.positions.filter {
                    !hiddenPositionIds.contains(it.id)
                }.associateBy { it.id }.run {
                    positionsById.putAll(this)
                }
                hiddenPositionIds.removeIf { id ->
                    positionsResponse.positions.none { it.id == id }
                }
            } else {
                val currentPositionId = position.id
                // A closed position is removed whatever its status code is.
                if (thisRowPositionState == PositionStreamResponse.PositionState.STATE_CLOSED) {
                    // position closed
                    positionsById.remove(currentPositionId)
                } else {
                    if (hiddenPositionIds.contains(currentPositionId)) {
                        positionsById.remove(currentPositionId)
                    }
                    // If the status code fails this check, the map stays as it was and the event
                    // still goes out with the unchanged list.
                    if (positionsResponse.exchangeStatusCode.isIgnoredErrorCode()) {
                        val oldPosition = positionsById[currentPositionId]
                        // old position is exactly the same
                        if (oldPosition == position) {
                            // A repeat of an identical position is reported as STATE_NOT_CHANGED
                            // so that collectors can tell it apart from a real change.
                            thisRowPositionState =
                                PositionStreamResponse.PositionState.STATE_NOT_CHANGED
                        }
                        if (!hiddenPositionIds.contains(currentPositionId)) {
                            positionsById[currentPositionId] = position
                        }
                    }
                }
            }
            // Carries the incoming single position and status, with the list rebuilt from the
            // current map.
            PositionStreamResponse(
                positionState = thisRowPositionState,
                positions = positionsById.values.toList(),
                exchangeStatusCode = positionsResponse.exchangeStatusCode,
                exchangeStatusMessage = positionsResponse.exchangeStatusMessage,
                position = positionsResponse.position
            )
        }
    }.filterDataOnly()

    fun listenPendingOrderUpdatesStream(
        accountId: Long
    ): Flow<PendingOrdersStreamResponse> = flowFor(
        MethodQualifier(pendingMergedKey, listOf(accountId))
    ) {
        merge(
            flowFor(MethodQualifier(pendingKey, listOf(accountId))) {
                repo.listenPendingOrdersUpdatesStream(accountId)
            }.filterDataOnly(),
            pendingOrdersFlow
        ).map { pendingOrdersResponse ->
            var thisRowOrderState = pendingOrdersResponse.orderState
            val order = pendingOrdersResponse.order
            // A null order is a full list and is handled like the positions version: clear the
            // map, insert the ids that are not hidden, and keep only hidden ids that appear in the
            // list.
            if (order == null) {
                // reinit all list
                pendingOrdersById.clear()
                pendingOrdersResponse.pendingOrders.filter {
                    !hiddenOrderIds.contains(it.id)
                }.associateBy { it.id }.run {
                    pendingOrdersById.putAll(this)
                }
                hiddenOrderIds.removeIf { id ->
                    pendingOrdersResponse.pendingOrders.none { it.id == id }
                }
            } else {
                val currentOrderId = order.id
                if (hiddenOrderIds.contains(currentOrderId)) {
                    pendingOrdersById.remove(currentOrderId)
                }
                if (pendingOrdersResponse.exchangeStatusCode.isIgnoredErrorCode()) {
                    // Canceled, partial, filled, rejected and expired orders leave the snapshot. A
                    // partial fill therefore removes the order even though part of it may still be
                    // open.
                    if (arrayOf(
                            PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_CANCELED,
                            PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_PARTIAL,
                            PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_FILLED,
                            PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_REJECTED,
                            PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_EXPIRED
                        ).contains(pendingOrdersResponse.orderState)
                    ) {
                        pendingOrdersById.remove(currentOrderId)
                    } else if (pendingOrdersResponse.orderState != PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_STARTED) {
                        val oldOrder = pendingOrdersById[currentOrderId]
                        // old position is exactly the same
                        if (oldOrder == order) {
                            // An identical order is reported as PENDING_ORDER_STATE_UNKNOWN, the
                            // pending-order counterpart of STATE_NOT_CHANGED.
                            thisRowOrderState =
                                PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_UNKNOWN
                        }
                        if (!hiddenOrderIds.contains(currentOrderId)) {
                            pendingOrdersById[currentOrderId] = order
                        }
                    }
                }
            }
            PendingOrdersStreamResponse(
                orderState = thisRowOrderState,
                pendingOrders = pendingOrdersById.values.toList(),
                exchangeStatusCode = pendingOrdersResponse.exchangeStatusCode,
                exchangeStatusMessage = pendingOrdersResponse.exchangeStatusMessage,
                order = pendingOrdersResponse.order
            )
        }
    }.filterDataOnly()
    // public stream


    suspend fun emitPositionUpdate(
        positionId: Long,
        symbol: InstrumentSymbol,
        stopLoss: BigDecimal,
        takeProfit: BigDecimal,
        state: PositionStreamResponse.PositionState? = PositionStreamResponse.PositionState.STATE_CLOSED,
        exchangeStatusMessage: String = ""
    ) {
        // Only ids already in the snapshot produce an event, so an update for an unseen position
        // is silently dropped.
        if (!positionsById.containsKey(positionId)) {
            return
        }
        // Only the id, symbol, stop loss and take profit are real; the other numbers are zero and
        // the date is empty. With the default STATE_CLOSED the listener just removes the id. With
        // another state and a status code that passes the check, this placeholder replaces the
        // stored position unless the id is hidden.
        with(
            PositionResponse(
                positionId,
                symbol,
                OrderTypeResponse.UNRECOGNIZED,
                BigDecimal.ZERO,
                takeProfit,
                stopLoss,
                BigDecimal.ZERO,
                BigDecimal.ZERO,
                BigDecimal.ZERO,
                DateRfc("")
            )
        ) {
            positionsFlow.emit(
                PositionStreamResponse(
                    position = this,
                    positionState = state,
                    exchangeStatusCode = 0,
                    exchangeStatusMessage = exchangeStatusMessage,
                    positions = listOf()
                )
            )
        }
    }

    suspend fun emitPendingOrderUpdate(
        id: Long,
        symbol: InstrumentSymbol,
        type: OrderTypeResponse,
        volume: BigDecimal,
        state: PendingOrdersStreamResponse.PendingOrderState
    ) {
        // As for positions, an unknown id emits nothing. A non-terminal state other than STARTED
        // stores this order with zero price, stop loss and take profit in place of the real one.
        if (!pendingOrdersById.containsKey(id)) {
            return
        }
        pendingOrdersFlow.emit(
            PendingOrdersStreamResponse(
                order = PendingOrderResponse(
                    id = id,
                    symbol = symbol,
                    type = type,
                    volume = volume,
                    price = BigDecimal.ZERO,
                    stopLoss = BigDecimal.ZERO,
                    takeProfit = BigDecimal.ZERO,
                    timeCreate = DateRfc(""),
                    expiration = DateRfc("")
                ),
                orderState = state,
                exchangeStatusCode = 0,
                exchangeStatusMessage = "",
                pendingOrders = listOf()
            )
        )
    }
}
