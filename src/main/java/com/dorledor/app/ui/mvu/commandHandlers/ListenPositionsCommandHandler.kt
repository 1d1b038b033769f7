/*
 * Turns a live stream of position updates for the current account into toast messages. The current
 * account flow drives everything: each time the account id changes, the previous position stream
 * is dropped and a new one starts. The new stream is only opened when the account's server type
 * has ordinal 1; otherwise nothing is emitted. Each stream response is mapped to a localized
 * message or to null. Null messages are skipped, and each remaining message becomes one ShowToast
 * event.
 */
package com.dorledor.app.ui.mvu.commandHandlers

import com.pellaza.archBase.extensions.formatMoney
import com.pellaza.archBase.extensions.formatPrice
import com.pellaza.archBase.extensions.unwrap
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.coreNetwork.serialization.DateRfc
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.pellaza.pa.id.R
import com.dorledor.accounts.models.Account
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.app.ui.mvu.Fbs2ActivityCommand
import com.dorledor.app.ui.mvu.Fbs2ActivityEvent
import com.dorledor.data.trading.extensions.isSuccessCode
import com.dorledor.data.trading.model.PositionStreamResponse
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

internal class ListenPositionsCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor,
    private val accountsRepo: AccountsRepo,
    private val tradingRepo: TradingRepo,
    private val tradingStreamManager: TradingStreamManager,
) : FilteringHandlerToFlow<Fbs2ActivityCommand.ListenPositions, Fbs2ActivityCommand, Fbs2ActivityEvent>(Fbs2ActivityCommand.ListenPositions::class) {

    override suspend fun handleCommand(command: Fbs2ActivityCommand.ListenPositions): Flow<Fbs2ActivityEvent.ShowToast> {
        // Re-emissions of the same account id are ignored, so the stream is not restarted. When
        // the id changes, flatMapLatest cancels the old account's stream before collecting the new
        // one.
        return accountsRepo.currentAccount
            .distinctUntilChangedBy { it.id }
            .flatMapLatest { account ->
                // positions are streamed only for the server type with ordinal 1
                if (account.extras?.server?.serverType?.ordinal == 1) {
                    // Responses that map to null produce no event, so only messages worth showing
                    // reach the UI.
                    tradingStreamManager.positionsStream(accountId = account.id)
                        .mapNotNull { mapStreamResponseToMessage(it, account) }
                        .map { Fbs2ActivityEvent.ShowToast(it) }
                } else {
                    emptyFlow()
                }
            }
    }

    /**
     * Builds the profit text for a partially closed position from deals closed in the last 30
     * seconds. For example, if now is 100_000 ms, the query starts at 70_000 ms. The first deal
     * with a matching position id gives profit plus swap. The result is an empty string when the
     * unwrapped result is null or no deal matches.
     */
    private suspend fun getPnlPositionFromClosingDeals(account: Account, positionId: Long?): String {
        val now = System.currentTimeMillis()
        val from30SecAgo = now - 30_000
        val closingDeals = tradingRepo.getClosingDeals(
            login = account.login,
            isServerDemo = account.isDemo,
            from = DateRfc(from30SecAgo)
        ).unwrap()
        val closingDeal = closingDeals?.closingDeals?.find { it.positionId == positionId }
        val pnl = closingDeal?.profit?.plus(closingDeal.swap)
        return pnl?.formatMoney() ?: ""
    }

    private suspend fun mapStreamResponseToMessage(
        response: PositionStreamResponse,
        account: Account
    ): String? {
        // A response missing either its position or its state never yields a toast.
        val position = response.position ?: return null
        val state = response.state ?: return null

        val requestType = tradingRepo.getRequestType(response.requestCode)
        val errorCode = response.errorCode

        // error code after which the position is updated as closed without a toast
        if (errorCode == 10036L) {
            tradingStreamManager.updateClosedPosition(
                position.id,
                position.symbol,
                position.profit,
                position.swap
            )
            return null
        }

        // Branch order matters here. A failed response with a known request type gets a failure
        // message. A successful response is described by its position state alone. A failure whose
        // request type is unknown falls through to null.
        return when {
            requestType != null && !errorCode.isSuccessCode() -> {
                // request type ordinals: closing, editing, opening a position
                when (requestType.ordinal) {
                    0 -> {
                        resourcesInteractor.getString(
                            R.string.fbs_2_0_toast_couldnt_close_position,
                            TradingUtils.title(position, resourcesInteractor)
                        )
                    }

                    1 -> {
                        resourcesInteractor.getString(R.string.fbs_2_0_toast_order_and_position_couldnt_save_changes)
                    }

                    2 -> {
                        resourcesInteractor.getString(
                            R.string.fbs_2_0_toast_new_position_couldnt_open,
                            position.symbol,
                        )
                    }

                    else -> null
                }
            }

            // The request type is not consulted here; the state ordinal alone picks the message.
            errorCode.isSuccessCode() -> {
                // position state ordinals: opened, changed, closed, and two states without a toast
                when (state.ordinal) {
                    0 -> {
                        resourcesInteractor.getString(
                            R.string.fbs_2_0_toast_new_position_opened,
                            TradingUtils.title(position, resourcesInteractor),
                            position.openPrice.formatPrice()
                        )
                    }

                    // The shown result is profit plus swap. For example, a profit of -12.5 and a
                    // swap of -0.5 are formatted from -13.0.
                    2 -> {
                        resourcesInteractor.getString(
                            R.string.fbs_2_0_toast_position_closed,
                            position.symbol,
                            position.profit.plus(position.swap).formatMoney()
                        )
                    }

                    1 -> {
                        // For a partial close, the profit comes from the recent closing deals
                        // instead of from the stream's position. That needs an extra repository
                        // call, which is why this function suspends.
                        if (!tradingRepo.isPositionPartiallyClosed(position.id)) {
                            resourcesInteractor.getString(
                                R.string.fbs_2_0_toast_order_and_position_changes_saved,
                            )
                        } else {
                            resourcesInteractor.getString(
                                R.string.fbs_2_0_toast_position_closed_partially,
                                position.symbol,
                                getPnlPositionFromClosingDeals(account, position.id)
                            )
                        }
                    }

                    // Any state ordinal above 4 throws, and the exception propagates through the
                    // flow to its collector.
                    3,
                    4 -> null

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            else -> null
        }
    }

}
