/*
 * Tracks positions and pending orders in memory and pushes their changes to collectors through two
 * shared flows. The emit methods compare each incoming item with a per-id cache to decide whether
 * it is new or changed, then emit a response and update that cache. The state methods send events
 * only for ids already cached. Per-account streams come from the base class through
 * observePositions and observePendingOrders. accountChanged drops the account's streams and
 * empties both caches, and the hide methods persist hidden ids in preferences.
 */
package com

import com.dorledor.data.trading.model.order.PendingOrdersStreamResponse
import com.dorledor.data.trading.model.position.PositionStreamResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import java.math.BigDecimal
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Consumes stream of opened/modified/closed positions and pending orders
 */
class TradingStreamManager(
    context: AppContext,
    private val config: TradingConfig,
    private val preferences: PreferenceStore,
    private val streamClient: AccountSession,
) : StreamManager(context) {

    private var initialized = false

    private val updateFlow = CoroutineScope(Dispatchers.IO)

    /**
     * Stream key names. Each key pairs a name with a one-element list holding the account id, so
     * streams are kept apart per account.
     */
    private val positionsKey: String = "POSITIONS_KEY"
    private val pendingKey: String = "PENDING_KEY"

    private val positionsMergedKey: String = "POSITIONS_MERGED_KEY"
    private val pendingMergedKey: String = "PENDING_MERGED_KEY"

    /**
     * Created with no replay and no buffer. emit suspends until every current collector has taken
     * the value, and a value emitted while nothing collects is lost.
     */
    private val positionsFlow: MutableSharedFlow<PositionStreamResponse> = MutableSharedFlow()
    private val pendingOrdersFlow: MutableSharedFlow<PendingOrdersStreamResponse> = MutableSharedFlow()

    /**
     * Last known item per id. The emit methods read it to tell new, changed and unknown ids apart.
     */
    private val positionsById = ConcurrentHashMap<Long, OpenPosition>()
    private val pendingOrdersById = ConcurrentHashMap<Long, OrderUpdateEvent>()

    // Ids hidden on request; persisted in preferences.
    private val hiddenOrderIds: CopyOnWriteArraySet<Long> =
        CopyOnWriteArraySet(preferences.getList(Long::class, "order_ids_to_hide") ?: emptyList())

    /**
     * Loaded once at construction from the stored list, or empty when nothing is stored.
     * hidePosition adds to it and writes the whole set back.
     */
    private val hiddenPositionIds: CopyOnWriteArraySet<Long> =
        CopyOnWriteArraySet(preferences.getList(Long::class, "position_ids_to_hide") ?: emptyList())

    @GeneratedFactory
    class Provider(
        configProvider: LazyProvider<AppContext>,
        private val repositoryProvider: LazyProvider<TradingConfig>,
        storageProvider: LazyProvider<PreferenceStore>,
        clientProvider: LazyProvider<AccountSession>,
    ) : ProviderSupplier<TradingStreamManager> {
        private val configProvider: ProviderSupplier<AppContext> = configProvider
        private val storageProvider: ProviderSupplier<PreferenceStore> = storageProvider
        private val clientProvider: ProviderSupplier<AccountSession> = clientProvider

        // Each call builds a new manager. The config is taken with getValue() and the other
        // arguments with invoke().
        override fun invoke(): TradingStreamManager = TradingStreamManager(
            configProvider.invoke(),
            repositoryProvider.getValue(),
            storageProvider.invoke(),
            clientProvider.invoke(),
        )
    }

    /**
     * Under the base class lock, removes the four stream entries for this account and completes
     * each one that existed. It then clears both caches, so later items are treated as new.
     */
    override suspend fun accountChanged(accountId: Long, symbolId: Long) {
        lock {
            it.remove(StreamManager.Key(positionsKey, listOf(accountId)))?.complete()
            it.remove(StreamManager.Key(pendingKey, listOf(accountId)))?.complete()
            it.remove(StreamManager.Key(positionsMergedKey, listOf(accountId)))?.complete()
            it.remove(StreamManager.Key(pendingMergedKey, listOf(accountId)))?.complete()
        }
        positionsById.clear()
        pendingOrdersById.clear()
    }

    /**
     * The stream key uses only pendingMergedKey and accountId. Calls for one account with another
     * symbolId or includeSnapshot therefore share a key, and those values only reach the
     * PendingOrdersSource.
     */
    fun observePendingOrders(
        accountId: Long,
        symbolId: Long,
        includeSnapshot: Boolean,
    ): StreamFlow<PendingOrdersStreamResponse> =
        sharedFlowOf(
            StreamManager.Key(pendingMergedKey, listOf(accountId)), PendingOrdersSource(
                this,
                accountId,
                symbolId,
                includeSnapshot
            )
        ).wrap()

    /**
     * Keyed the same way as observePendingOrders, using positionsMergedKey and a PositionsSource.
     */
    fun observePositions(
        accountId: Long,
        symbolId: Long,
        includeSnapshot: Boolean,
    ): StreamFlow<PositionStreamResponse> =
        sharedFlowOf(
            StreamManager.Key(positionsMergedKey, listOf(accountId)), PositionsSource(
                this,
                accountId,
                symbolId,
                includeSnapshot
            )
        ).wrap()

    /**
     * Emits STATE_OPENED and returns true only for an uncached id. A repeated id returns false and
     * emits nothing. The cache is written after emit returns.
     */
    suspend fun emitPositionOpened(position: OpenPosition): Boolean {
        val existing = positionsById[position.id]
        return if (existing == null) {
            positionsFlow.emit(
                PositionStreamResponse(
                    positionState = PositionStreamResponse.PositionState.STATE_OPENED,
                    position = position,
                )
            )
            positionsById[position.id] = position
            true
        } else {
            false
        }
    }

    /**
     * Compares the incoming position with the cached one by equality, and an uncached id also
     * counts as different. Example: cached position 7 with volume 1 and incoming volume 2 emits
     * STATE_MODIFIED and returns true, while an identical copy returns false.
     */
    suspend fun emitPositionModified(position: OpenPosition): Boolean {
        val existing = positionsById[position.id]
        return if (position != existing) {
            positionsFlow.emit(
                PositionStreamResponse(
                    positionState = PositionStreamResponse.PositionState.STATE_MODIFIED,
                    position = position,
                )
            )
            positionsById[position.id] = position
            true
        } else {
            false
        }
    }

    /**
     * Caches the order before emitting, so a later call for the same id returns false even while
     * this emit is suspended.
     */
    suspend fun emitPendingOrderPlaced(order: OrderUpdateEvent): Boolean {
        val existing = pendingOrdersById[order.id]
        return if (existing == null) {
            pendingOrdersById[order.id] = order
            pendingOrdersFlow.emit(
                PendingOrdersStreamResponse(
                    pendingOrderState = PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_PLACED,
                    order = order,
                )
            )
            true
        } else {
            false
        }
    }

    /**
     * Emits and caches whenever the order differs from the cached one, including ids never seen
     * before.
     */
    suspend fun emitPendingOrderChanged(order: OrderUpdateEvent): Boolean {
        val existing = pendingOrdersById[order.id]
        return if (order != existing) {
            pendingOrdersById[order.id] = order
            pendingOrdersFlow.emit(
                PendingOrdersStreamResponse(
                    pendingOrderState = PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_PLACED,
                    order = order,
                )
            )
            true
        } else {
            false
        }
    }

    /**
     * Emits only for a cached id, sending a placeholder position that carries just the id, symbol,
     * open price and volume, with zero for the other amounts. The cache entry is kept, even for
     * the default STATE_CLOSED.
     */
    suspend fun emitPositionState(
        id: Long,
        symbol: String,
        volume: BigDecimal,
        openPrice: BigDecimal,
        state: PositionStreamResponse.PositionState = PositionStreamResponse.PositionState.STATE_CLOSED,
        reqId: String = "",
    ) {
        if (positionsById.containsKey(id)) {
            positionsFlow.emit(
                PositionStreamResponse(
                    positionState = state,
                    position = OpenPosition(
                        id = id,
                        symbol = symbol,
                        side = TimeInForce.UNRECOGNIZED,
                        closePrice = BigDecimal.ZERO,
                        profit = BigDecimal.ZERO,
                        swap = BigDecimal.ZERO,
                        commission = BigDecimal.ZERO,
                        timestamp = Timestamp(""),
                        openPrice = openPrice,
                        volume = volume,
                    ),
                    reqId = reqId
                )
            )
        }
    }

    /**
     * Works like emitPositionState for orders: unknown ids are ignored, the placeholder has zero
     * volume, sl and limitPrice, and the cache is not changed.
     */
    suspend fun emitPendingOrderState(
        id: Long,
        symbol: String,
        side: TradeSide,
        price: BigDecimal,
        state: PendingOrdersStreamResponse.PendingOrderState,
    ) {
        if (pendingOrdersById.containsKey(id)) {
            pendingOrdersFlow.emit(
                PendingOrdersStreamResponse(
                    pendingOrderState = state,
                    order = OrderUpdateEvent(
                        id = id,
                        symbol = symbol,
                        side = side,
                        price = price,
                        volume = BigDecimal.ZERO,
                        sl = BigDecimal.ZERO,
                        limitPrice = BigDecimal.ZERO,
                        timestamp = Timestamp(""),
                        expires = Timestamp(""),
                    )
                )
            )
        }
    }

    /**
     * Neither checks nor updates the cache, so it emits for any id and accepts a null position.
     */
    suspend fun emitPositionEvent(
        id: Long,
        reqId: String,
        state: PositionStreamResponse.PositionState,
        position: OpenPosition?,
    ) {
        positionsFlow.emit(
            PositionStreamResponse(
                PositionStreamResponse.Payload(state, position, id, reqId),
                emptyList()
            )
        )
    }

    /**
     * Records the id and writes the full hidden set to preferences. If the position is cached, it
     * then emits an UNRECOGNIZED state built from the cached values.
     */
    suspend fun hidePosition(positionId: Long) {
        hiddenPositionIds.add(positionId)
        preferences.putList("position_ids_to_hide", hiddenPositionIds.toList(), Long::class, false)
        positionsById[positionId]?.let { position ->
            emitPositionState(
                id = position.id,
                symbol = position.symbol,
                state = PositionStreamResponse.PositionState.UNRECOGNIZED,
                volume = position.volume,
                openPrice = position.openPrice,
            )
        }
    }

    /**
     * Same steps as hidePosition, ending in a PENDING_ORDER_STATE_UNKNOWN event for a cached
     * order.
     */
    suspend fun hideOrder(orderId: Long) {
        hiddenOrderIds.add(orderId)
        preferences.putList("order_ids_to_hide", hiddenOrderIds.toList(), Long::class, false)
        pendingOrdersById[orderId]?.let { order ->
            emitPendingOrderState(
                id = order.id,
                symbol = order.symbol,
                side = order.side,
                price = order.price,
                state = PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_UNKNOWN,
            )
        }
    }
}
