/*
 * Watches the position stream of the current primary account and turns each response into a toast
 * string, tracking analytics events along the way. toastFlow restarts the stream when the account
 * id changes and drops null and empty messages, so toastForPosition returns null or an empty
 * string to show nothing. toastForPosition shares mutable state with the TradingRepository.
 * pendingPositionStates and closingPositionIds hold a close-all batch in progress, requestStates
 * records what each request was for, and pendingOrderIds marks partial closes. Factory builds a
 * new presenter from its providers on each invoke.
 */
package com

import com.pellaza.pa.id.R
import com.dorledor.data.trading.model.position.PositionStreamResponse
import com.dorledor.data.trading.model.position.PositionStreamResponse.PositionState
import java.math.BigDecimal
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/** Turns position stream responses into user-facing toast messages and reports the matching analytics events. */
class PositionToastPresenter(
    val orderManager: TradingStreamManager,
    val instruments: AccountSession,
    val resources: ResourceProvider,
    val positions: TradingRepository,
    val analytics: Analytics,
    val actions: PositionActions,
    val positionFlow: PositionFlow,
) : ToastPresenter {

    /** Maps a position stream response to a toast message; `null` or `""` means that no toast is shown. */
    suspend fun toastForPosition(response: PositionStreamResponse, account: Account): String? {
        // A response without a position or a state produces no toast.
        val openPosition = response.position ?: return null
        val positionId = openPosition.id
        val instrumentKey = openPosition.instrumentKey
        val state = response.state ?: return null

        // Every response gets an outcome. A code that is not success gives Refused; otherwise it
        // gives Closed with realized PnL plus fees. For example, a PnL of 12.50 and fees of -0.50
        // give 12.00.
        val outcome = when {
            !RefusalCodes.isSuccess(response.refuseCode) -> CloseOutcome.Refused(response.refuseCode)
            else -> CloseOutcome.Closed(response.position?.let { it.realizedPnl.add(it.fees) } ?: BigDecimal.ZERO)
        }

        // Responses to a close-all request are collected until none is pending; then a single summary toast is shown.
        val requestId = response.requestId
        // A request id present in pendingPositionStates belongs to a close-all batch. Only a slot
        // still Pending is overwritten, so a repeated response keeps the first outcome.
        val existing = positions.pendingPositionStates[requestId]
        if (existing == CloseOutcome.Pending) {
            positions.pendingPositionStates[requestId] = outcome
        }

        if (existing != null) {
            // While any slot is still Pending, the response returns an empty string, which
            // toastFlow filters out.
            if (positions.pendingPositionStates.isEmpty() || positions.pendingPositionStates.values.any { it == CloseOutcome.Pending }) {
                return ""
            }
            val closingIds = positions.closingPositionIds
            val closed = positions.pendingPositionStates.values.filterIsInstance<CloseOutcome.Closed>()
            val refused = positions.pendingPositionStates.values.filterIsInstance<CloseOutcome.Refused>()
            // The closing ids are copied before both collections are cleared. That lets the next
            // batch start empty while this summary still has the names.
            return closingIds.toList().also {
                positions.pendingPositionStates.clear()
                closingIds.clear()
            }.let { closedInstruments ->
                val totalAmount = format(closed.fold(BigDecimal.ZERO) { acc, c -> acc + c.amount })

                // The error event is tracked only when the batch had at least one refusal, and it
                // lists every refusal code.
                if (refused.isNotEmpty()) {
                    analytics.track("closeAllError_viewed", EventParams.of("context", "positions", "object", "closeAllError").apply {
                        put("action", "viewed")
                        put("screen_name", "close all positions")
                        put("refuseCodes", refused.joinToString { it.code.toString() })
                    })
                }

                when {
                    // With no refusals, the text depends on how many closing ids were recorded.
                    // Zero uses the all-closed text, one or two name the instruments, and three or
                    // more give only the count.
                    refused.isEmpty() && closedInstruments.isEmpty() -> resources.format(R.string.app_toast_all_positions_closed, totalAmount)
                    refused.isEmpty() && closedInstruments.size == 1 -> resources.format(R.string.app_toast_positions_closed_1_instrument, closedInstruments.firstOrNull().orEmpty(), totalAmount)
                    refused.isEmpty() && closedInstruments.size == 2 -> resources.format(R.string.app_toast_positions_closed_2_instruments, closedInstruments.firstOrNull().orEmpty(), closedInstruments.getOrNull(1).orEmpty(), totalAmount)
                    refused.isEmpty() -> resources.format(R.string.app_toast_positions_closed_3_plus_instruments, closedInstruments.size.toString(), totalAmount)
                    else -> when {
                        // When nothing closed, the all-markets-closed text is used only if every
                        // refusal code is 10018; any other code gives the general error.
                        closed.isEmpty() -> {
                            if (refused.all {
                                    it.code == 10018L
                                }) return resources.getString(R.string.app_toast_couldnt_close_positions_all_markets_closed)
                            else return resources.getString(R.string.app_toast_error_closing_all_positions)
                        }

                        // This is the mixed case. For example, 2 closed and 1 refused give "2" of
                        // "3". The unknown-reason text is chosen as soon as any refusal code is
                        // not 10018.
                        refused.any {
                            it.code != 10018L
                        } -> resources.format(R.string.app_toast_closed_x_of_x_positions_unknown_reason, closed.size.toString(), (refused.size + closed.size).toString())
                        else -> resources.format(R.string.app_toast_closed_x_of_x_positions_market_closed, closed.size.toString(), (refused.size + closed.size).toString())
                    }
                }
            }
        }

        // The recorded state is removed here, so it is used once, and later responses with the
        // same id find none.
        val requestState = positions.requestStates.remove(response.requestId)

        // Retryable refusals are reported to orderManager as an opened position and show no toast.
        if (RefusalCodes.isRetryable(response.refuseCode)) {
            orderManager.reportOpenedPosition(positionId, instrumentKey, openPosition.realizedPnl, openPosition.fees)
            return null
        }

        // A failed request with a recorded state tracks its own error event and returns an error
        // text. A state of another kind, or a failure with no recorded state, shows nothing.
        if (requestState != null && !RefusalCodes.isSuccess(response.refuseCode)) return when (requestState) {
            RequestState.Close -> {
                analytics.track("closePositionError_viewed", EventParams.of("context", "positions", "object", "closePositionError").apply {
                    put("action", "viewed")
                    put("screen_name", "close position")
                    put("refuseCode", response.refuseCode)
                })
                resources.format(R.string.app_toast_couldnt_close_position, describePosition(openPosition, resources))
            }
            is RequestState.EditError -> {
                analytics.track("editPositionError_viewed", EventParams.of("context", "positions", "object", "editPositionError").apply {
                    put("action", "viewed")
                    put("screen_name", "edit position")
                    put("refuseCode", response.refuseCode)
                })
                resources.getString(R.string.app_toast_order_and_position_couldnt_save_changes)
            }
            is RequestState.CreateError -> {
                // A plain map is used here because context and screen name come from the recorded
                // CreateError.
                analytics.track("createPositionError_viewed", LinkedHashMap<String, Any?>().apply {
                    put("context", requestState.context)
                    put("object", "createPositionError")
                    put("action", "viewed")
                    put("screen_name", requestState.screenName)
                    put("refuseCode", response.refuseCode)
                })
                resources.format(R.string.app_toast_new_position_couldnt_open, InstrumentKey.displayName(instrumentKey))
            }
            else -> null
        } else if (!RefusalCodes.isSuccess(response.refuseCode)) return null

        // Only successful responses reach this point.
        return when (state) {
            PositionState.STATE_OPENED -> {
                val description = describePosition(openPosition, resources)
                // A CreateError recorded for this request supplies the context and screen name;
                // otherwise "positions" and "create position" are used.
                val createState = requestState as? RequestState.CreateError
                val context = createState?.context ?: "positions"
                analytics.track("positionCreated", LinkedHashMap<String, Any?>().apply {
                    put("context", context)
                    put("object", "position")
                    put("action", "created")
                    put("screen_name", createState?.screenName ?: "create position")
                    put("positionID", positionId)
                })
                // The chartAI context also dispatches CreateFromOrderAction with the opened
                // position.
                if (createState?.context == "chartAI") {
                    actions.dispatch(CreateFromOrderAction(openPosition))
                }
                resources.format(R.string.app_toast_new_position_opened, description, DecimalFormatter.formatBigDecimalScaled(openPosition.price))
            }

            PositionState.STATE_CLOSED -> {
                val amount = format(openPosition.realizedPnl + openPosition.fees)
                resources.format(R.string.app_toast_position_closed, InstrumentKey.displayName(instrumentKey), amount)
            }

            PositionState.STATE_MODIFIED -> {
                // If the position id is found in pendingOrderIds, the response is treated as a
                // partial close. An ArrayIndexOutOfBoundsException from the removal is logged and
                // counts as not found.
                val removed = try {
                    positions.pendingOrderIds.remove(positionId)
                } catch (e: ArrayIndexOutOfBoundsException) {
                    logInFull(throwable = e) { "Failed to remove pending order id" }
                    false
                }
                if (removed) {
                    // awaitPositionAmount can suspend across several history calls before the text
                    // is ready.
                    resources.format(R.string.app_toast_position_closed_partially, InstrumentKey.displayName(instrumentKey), awaitPositionAmount(account, positionId))
                } else {
                    // An EditError marked saved suppresses the saved-changes toast by returning an
                    // empty string.
                    if ((requestState as? RequestState.EditError)?.saved == true) return ""
                    analytics.track("savedChangesToast_viewed", EventParams.of("context", "positions", "object", "savedChangesToast").apply {
                        put("action", "viewed")
                        put("screen_name", "chart instrument")
                    })
                    resources.getString(R.string.app_toast_order_and_position_changes_saved)
                }
            }

            PositionState.STATE_NOT_CHANGED, PositionState.UNRECOGNIZED -> null
        }
    }

    /**
     * Joins the instrument name, side title and volume text with spaces. The plural form is chosen
     * from the volume converted to a float.
     */
    fun describePosition(openPosition: OpenPosition, resources: ResourceProvider): String {
        val side = resources.getString(openPosition.side.title())
        val volume = resources.formatPlural(openPosition.volume.toFloat(), DecimalFormatter.formatBigDecimalScaled(openPosition.volume))
        return InstrumentKey.displayName(openPosition.instrumentKey) + " " + side + " " + volume
    }

    /**
     * distinctUntilChangedBy on the id means a new account object with the same id does not
     * restart the stream. flatMapLatest cancels the previous account's collection when the id
     * changes.
     */
    override fun toastFlow(): Flow<String> = instruments.currentPrimary.primaryInstruments().distinctUntilChangedBy { it.id }.flatMapLatest { account ->
        positionFlow.observeAll(account.id).map { position ->
                toastForPosition(position, account)
            }.filter { message ->
                !message.isNullOrEmpty()
            }.filterNotNull()
    }

    /** Looks the position up in the position history of the last 30 seconds and formats its amount.
     *  Tries up to four times, 400 ms apart, and returns `""` when the position is not found. */
    suspend fun awaitPositionAmount(account: Account, positionId: Long?): String {
        // The window starts 30000 ms before the first attempt and stays fixed across retries.
        val since = RfcDateTime(System.currentTimeMillis() - 30000L)
        // Attempts run at about 0, 400, 800 and 1200 ms plus the call time. A failed result counts
        // as not found because of getOrNull.
        repeat(4) { attempt ->
            if (attempt > 0) delay(400L)
            val fetched = positions.getPositionHistory(account.id, account.isDemo, since).getOrNull()
            val found = fetched?.items?.firstOrNull { it.id == positionId }
            if (found != null) return format(found.realizedPnl + found.fees)
        }
        return ""
    }

    @Keep2
    class Factory(
        orderManagerProvider: ProviderSupplier<TradingStreamManager>,
        instrumentsProvider: ProviderSupplier<AccountSession>,
        resourcesProvider: ProviderSupplier<ResourceProvider>,
        positionsProvider: ProviderSupplier<TradingRepository>,
        analyticsProvider: ProviderSupplier<Analytics>,
        actionsProvider: ProviderSupplier<PositionActions>,
        positionFlowProvider: ComponentProviders.PositionFlowProvider,
    ) : Provider<PositionToastPresenter> {
        val orderManagerProvider: Provider<TradingStreamManager> = orderManagerProvider
        val instrumentsProvider: Provider<AccountSession> = instrumentsProvider
        val resourcesProvider: Provider<ResourceProvider> = resourcesProvider
        val positionsProvider: Provider<TradingRepository> = positionsProvider
        val analyticsProvider: Provider<Analytics> = analyticsProvider
        val actionsProvider: Provider<PositionActions> = actionsProvider
        val positionFlowProvider: Provider<PositionFlow> = positionFlowProvider

        /**
         * Each invoke resolves every dependency from its provider again and builds a new
         * presenter.
         */
        override fun invoke() = PositionToastPresenter(
            orderManager = orderManagerProvider.invoke(),
            instruments = instrumentsProvider.invoke(),
            resources = resourcesProvider.invoke(),
            positions = positionsProvider.invoke(),
            analytics = analyticsProvider.invoke(),
            actions = actionsProvider.invoke(),
            positionFlow = positionFlowProvider.invoke(),
        )
    }
}
