/*
 * Turns live pending-order updates for the selected account into toast strings and records
 * analytics events for failed order requests. getToastMessages follows the selected account and,
 * for an active MT5 account, subscribes to that account's pending-order stream through
 * TradingStreamManager. Each update goes through mapStreamResponseToMessage, and a null result
 * means no toast. The mapper shares state with TradingRepo: it takes the request tag out of
 * requestTypes and asks TradingRepo whether an edit is in progress for the order. This decides
 * whether a response gets an error toast for that request or a toast based on the order's state.
 */
package com.dorledor.positions.stream

import com.pellaza.archBase.extensions.getFormattedFixed
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.grpc.stream.StreamToastListener
import com.pellaza.pa.id.R
import com.dorledor.accounts.models.Account
import com.dorledor.accounts.models.Account.ServerType
import com.dorledor.data.trading.extensions.isIgnoredErrorCode
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.trading.model.PendingOrdersStreamResponse
import com.dorledor.data.trading.model.PendingOrdersStreamResponse.PendingOrderState
import com.dorledor.data.trading.repo.PositionOrOrderRequestType
import com.dorledor.data.trading.repo.TradingRepo
import com.dorledor.data.trading.repo.TradingStreamManager
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import com.dorledor.utils.trading.TradingUtils
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapNotNull

/**
 * Implements StreamToastListener, so the only thing it exposes is a flow of ready-to-show text
 * built from string resources.
 */
class PendingOrdersStreamToastListener @Inject constructor(
    private val streamManager: TradingStreamManager,
    private val accountsRepo: AccountsRepo,
    private val resourcesInteractor: IResourcesInteractor,
    private val tradingRepo: TradingRepo,
    private val tracker: Tracker
) : StreamToastListener {
    /**
     * Inactive accounts are filtered out. distinctUntilChangedBy id means repeated emissions for
     * the same account don't restart the stream. flatMapLatest cancels the previous account's
     * subscription when the selected account changes, so toasts from one account never mix with
     * another's.
     */
    override fun getToastMessages(): Flow<String> =
        accountsRepo
            .selectedAccountFlow
            .filter { it.status == Account.AccountStatus.ACTIVE }
            .distinctUntilChangedBy { it.id }
            .flatMapLatest { account ->
                when (account.extras?.server?.serverType) {
                    // Only MT5 accounts produce toasts; other or missing server types give
                    // an empty flow.
                    ServerType.MT5 -> streamManager
                        .listenPendingOrderUpdatesStream(account.id)
                        .mapNotNull { mapStreamResponseToMessage(it) }
                    else -> emptyFlow()
                }
            }

    /**
     * Returns null when no toast should appear, and mapNotNull in getToastMessages drops those
     * values. Responses without an order or without a state are ignored.
     */
    private suspend fun mapStreamResponseToMessage(response: PendingOrdersStreamResponse): String? {
        val pendingOrder = response.order ?: return null
        val state = response.orderState ?: return null
        // The tag is removed before any branch is chosen, so it is used up even when the response
        // ends in the 10036 branch or in no toast at all. A later response with the same status
        // message finds no tag.
        val pendingOrderRequestTag = tradingRepo.requestTypes.remove(response.exchangeStatusMessage)

        // Branch order matters. Code 10036 is checked first, so a tagged response with that code
        // never reaches the request-error branch.
        return when {
            // Error 10036: the order is reported as canceled in the local stream, no toast is shown
            response.exchangeStatusCode == 10036L -> {
                // Re-emits the same id, symbol, type and volume with the CANCELED state into the
                // manager's update stream.
                streamManager.emitPendingOrderUpdate(
                    pendingOrder.id,
                    pendingOrder.symbol,
                    pendingOrder.type,
                    pendingOrder.volume,
                    PendingOrderState.PENDING_ORDER_STATE_CANCELED
                )
                null
            }
            // Runs only when this response matches a tag in requestTypes and its code is not in
            // the ignored set. The toast then describes the failed request, not the order's state.
            pendingOrderRequestTag != null && !response.exchangeStatusCode.isIgnoredErrorCode() -> {
                when (pendingOrderRequestTag) {
                    PositionOrOrderRequestType.ORDER_CLOSING -> {
                        val eventParams = AnalyticsEventParams()
                        eventParams.putParam("context", "orders")
                        eventParams.putParam("object", "closeOrderError")
                        eventParams.putParam("action", "viewed")
                        eventParams.putParam("screen_name", "delete order")
                        // The exchange code is attached to the event. For example, a refused edit
                        // with code 10015 is tracked as editOrderError_viewed with that code.
                        eventParams.setRefuseCode(response.exchangeStatusCode)
                        tracker.trackEvent("closeOrderError_viewed", eventParams.toMap())

                        resourcesInteractor.formatString(
                            R.string.fbs_2_0_toast_order_order_couldnt_cancel,
                            TradingUtils.formatPendingOrder(pendingOrder, resourcesInteractor)
                        )
                    }
                    PositionOrOrderRequestType.ORDER_EDITING -> {
                        val eventParams = AnalyticsEventParams()
                        eventParams.putParam("context", "orders")
                        eventParams.putParam("object", "editOrderError")
                        eventParams.putParam("action", "viewed")
                        eventParams.putParam("screen_name", "edit order")
                        eventParams.setRefuseCode(response.exchangeStatusCode)
                        tracker.trackEvent("editOrderError_viewed", eventParams.toMap())

                        resourcesInteractor.getString(
                            when (response.exchangeStatusCode) {
                                // Code 10015 selects the price-changed text, and every other code
                                // falls back to the generic "couldn't save changes" string.
                                10015L -> R.string.fbs_2_0_toast_order_editing_error_price_changed
                                else -> R.string.fbs_2_0_toast_order_and_position_couldnt_save_changes
                            }
                        )
                    }
                    PositionOrOrderRequestType.ORDER_OPENING -> {
                        val eventParams = AnalyticsEventParams()
                        eventParams.putParam("context", "orders")
                        eventParams.putParam("object", "openOrderError")
                        eventParams.putParam("action", "viewed")
                        eventParams.putParam("screen_name", "create position")
                        eventParams.setRefuseCode(response.exchangeStatusCode)
                        tracker.trackEvent("openOrderError_viewed", eventParams.toMap())

                        resourcesInteractor.getString(
                            when (response.exchangeStatusCode) {
                                // Same split as for edits: 10015 selects the price-changed
                                // placement text, and any other code selects the generic "couldn't
                                // place" string.
                                10015L -> R.string.fbs_2_0_toast_order_placement_error_price_changed
                                else -> R.string.fbs_2_0_toast_order_order_couldnt_place
                            }
                        )
                    }
                    else -> null
                }
            }
            // Covers untagged responses and tagged ones whose code is ignored. Here the toast
            // follows the reported order state and no analytics event is sent.
            response.exchangeStatusCode.isIgnoredErrorCode() -> {
                when (state) {
                    PendingOrderState.PENDING_ORDER_STATE_CANCELED -> {
                        resourcesInteractor.formatString(
                            R.string.fbs_2_0_toast_order_order_canceled,
                            TradingUtils.formatPendingOrder(pendingOrder, resourcesInteractor)
                        )
                    }
                    PendingOrderState.PENDING_ORDER_STATE_REJECTED -> {
                        resourcesInteractor.formatString(
                            R.string.fbs_2_0_toast_order_order_couldnt_fulfill,
                            TradingUtils.formatPendingOrder(pendingOrder, resourcesInteractor)
                        )
                    }
                    PendingOrderState.PENDING_ORDER_STATE_PLACED -> {
                        // A true result shows the "changes saved" toast in place of the "placed"
                        // one, so a PLACED update that follows an edit reads as a saved edit.
                        when (tradingRepo.isEditingInProgressAndRemoveIfTrue(pendingOrder.id)) {
                            true -> {
                                resourcesInteractor.getString(R.string.fbs_2_0_toast_order_and_position_changes_saved)
                            }
                            else -> {
                                // The second format argument is the order price rendered with
                                // three fixed decimals.
                                resourcesInteractor.formatString(
                                    R.string.fbs_2_0_toast_order_order_placed,
                                    TradingUtils.formatPendingOrder(pendingOrder, resourcesInteractor),
                                    pendingOrder.price.getFormattedFixed(3),
                                )
                            }
                        }
                    }
                    PendingOrderState.PENDING_ORDER_STATE_EXPIRED -> {
                        resourcesInteractor.formatString(
                            R.string.fbs_2_0_toast_order_order_expired,
                            TradingUtils.formatPendingOrder(pendingOrder, resourcesInteractor)
                        )
                    }
                    // These states never produce a toast. Listing them explicitly keeps the when
                    // exhaustive over the state enum.
                    PendingOrderState.PENDING_ORDER_STATE_PARTIAL,
                    PendingOrderState.PENDING_ORDER_STATE_FILLED,
                    PendingOrderState.PENDING_ORDER_STATE_STARTED,
                    PendingOrderState.PENDING_ORDER_STATE_UNKNOWN,
                    PendingOrderState.UNRECOGNIZED -> null
                }
            }
            else -> null
        }
    }
}
