/*
 * Turns the current account's pending-order stream into toast events for the activity.
 * handleCommand watches the account flow and restarts whenever the account id changes. For
 * qualifying accounts it subscribes to the stream manager's pending-orders flow and maps each
 * response to localized text through mapStreamResponseToMessage, dropping responses that yield
 * null. The mapper asks tradingRepo for the request type and the modified flag, and for one result
 * code it hands the order to the stream manager instead of producing text.
 */
package com.dorledor.app.ui.mvu.commandHandlers

import com.pellaza.archBase.extensions.formatAmount
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.pellaza.pa.id.R
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.app.ui.mvu.Fbs2ActivityCommand
import com.dorledor.app.ui.mvu.Fbs2ActivityEvent
import com.dorledor.data.trading.extensions.isSuccessCode
import com.dorledor.data.trading.model.PendingOrdersStreamResponse
import com.dorledor.data.trading.repo.TradingRepo
import com.dorledor.data.trading.repo.TradingStreamManager
import com.dorledor.utils.trading.TradingUtils
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

class ListenPendingOrdersCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor,
    private val accountsRepo: AccountsRepo,
    private val tradingRepo: TradingRepo,
    private val streamManager: TradingStreamManager
) : FilteringHandlerToFlow<Fbs2ActivityCommand.ListenPendingOrders, Fbs2ActivityCommand, Fbs2ActivityEvent>(
    Fbs2ActivityCommand.ListenPendingOrders::class
) {

    override suspend fun handleCommand(command: Fbs2ActivityCommand.ListenPendingOrders): Flow<Fbs2ActivityEvent> {
        return accountsRepo.accountFlow
            .distinctUntilChangedBy { it.id }
            .flatMapLatest { account ->
                // Only the server type with ordinal 1 provides a pending orders stream
                when (account.extras?.server?.serverType?.ordinal) {
                    1 -> streamManager.pendingOrdersFlow(account.id)
                        .mapNotNull { response -> response.mapStreamResponseToMessage() }
                        .map { Fbs2ActivityEvent.ShowToast(it) }

                    else -> emptyFlow()
                }
            }
    }

    /**
     * Branch precedence is result code 10036 first, then a failure with a known request type, then
     * success decided by order state; every other combination returns null, so no toast is shown.
     */
    private suspend fun PendingOrdersStreamResponse.mapStreamResponseToMessage(): String? {
        // Both order and state must be present, otherwise the response is ignored before any
        // repository lookup.
        val newOrder = order ?: return null
        val orderState = state ?: return null

        // A null request type skips the failure branch, so a failed response with an unknown
        // request falls through to the final else and yields null.
        val requestType = tradingRepo.getRequestType(requestId)

        return when {
            code == 10036L -> {
                streamManager.handleOrder(
                    newOrder.id,
                    newOrder.symbol,
                    newOrder.type,
                    newOrder.volume
                )
                // For this result code no message is built here, the order is passed to TradingStreamManager
                null
            }

            requestType != null && !code.isSuccessCode() -> {
                // Only request type ordinals 3, 4 and 5 have failure texts; other ordinals produce
                // no toast.
                when (requestType.ordinal) {
                    3 -> resourcesInteractor.getFormattedString(
                        R.string.fbs_2_0_toast_order_order_couldnt_cancel,
                        TradingUtils.getOrderName(newOrder, resourcesInteractor)
                    )

                    4 -> resourcesInteractor.getString(R.string.fbs_2_0_toast_order_and_position_couldnt_save_changes)

                    5 -> resourcesInteractor.getString(R.string.fbs_2_0_toast_order_order_couldnt_place)

                    else -> null
                }
            }

            code.isSuccessCode() -> {
                when (orderState.ordinal) {
                    // For state ordinal 1, an order that tradingRepo reports as modified gets the
                    // "changes saved" text instead of the "placed" text with name and price.
                    1 -> if (tradingRepo.isOrderModified(newOrder.id)) {
                        resourcesInteractor.getString(R.string.fbs_2_0_toast_order_and_position_changes_saved)
                    } else {
                        resourcesInteractor.getFormattedString(
                            R.string.fbs_2_0_toast_order_order_placed,
                            TradingUtils.getOrderName(newOrder, resourcesInteractor),
                            newOrder.price.formatAmount(0, 3)
                        )
                    }

                    2 -> resourcesInteractor.getFormattedString(
                        R.string.fbs_2_0_toast_order_order_canceled,
                        TradingUtils.getOrderName(newOrder, resourcesInteractor)
                    )

                    // State ordinals 3 and 4 share the same fulfilled message.
                    3, 4 -> resourcesInteractor.getFormattedString(
                        R.string.fbs_2_0_toast_order_order_fulfilled,
                        TradingUtils.getOrderName(newOrder, resourcesInteractor)
                    )

                    5 -> resourcesInteractor.getFormattedString(
                        R.string.fbs_2_0_toast_order_order_couldnt_fulfill,
                        TradingUtils.getOrderName(newOrder, resourcesInteractor)
                    )

                    6 -> resourcesInteractor.getFormattedString(
                        R.string.fbs_2_0_toast_order_order_expired,
                        TradingUtils.getOrderName(newOrder, resourcesInteractor)
                    )

                    else -> null
                }
            }

            else -> null
        }
    }
}
