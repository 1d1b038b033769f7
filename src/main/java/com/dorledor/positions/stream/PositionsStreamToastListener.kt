/*
 * Turns position stream events for the selected active account into toast text. getToastMessages
 * follows the selected account and, for MT5 accounts, passes each stream response to
 * mapStreamResponseToMessage. That method first checks the close-all bookkeeping kept in
 * TradingRepo (closeAllStatuses and closeAllPositionIds), which it updates and then clears once no
 * reply is still pending, building one summary toast for the batch. Otherwise it removes the
 * request type recorded for the reply and builds an error or status toast for that position. Error
 * toasts also send analytics events, and partial closes look up recent closing deals to report
 * their amount.
 */
package com.dorledor.positions.stream

import com.pellaza.archBase.extensions.getFormattedFixed
import com.pellaza.archBase.extensions.getFormattedSignedMoneyFormatted
import com.pellaza.archBase.extensions.successValueOrNull
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.coreNetwork.serialization.DateRfc
import com.pellaza.grpc.stream.StreamToastListener
import com.pellaza.pa.id.R
import com.dorledor.accounts.models.Account
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.trading.extensions.isIgnoredErrorCode
import com.dorledor.data.trading.extensions.normalizeSymbol
import com.dorledor.data.trading.model.PositionStreamResponse
import com.dorledor.data.trading.repo.CloseAllPositionStatus
import com.dorledor.data.trading.repo.PositionOrOrderRequestType
import com.dorledor.data.trading.repo.TradingRepo
import com.dorledor.data.trading.repo.TradingStreamManager
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import com.dorledor.utils.trading.TradingUtils

import java.math.BigDecimal

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapNotNull

/**
 * Holds no mutable state of its own. The close-all maps, request types and partial-close markers
 * it reads and changes belong to TradingRepo, so the close-all and error branches only fire when
 * an entry keyed by the reply's exchangeStatusMessage was registered there before the reply
 * arrives.
 */
class PositionsStreamToastListener @Inject constructor(
    private val tradingStreamManager: TradingStreamManager,
    private val accountsRepo: AccountsRepo,
    private val resourcesInteractor: IResourcesInteractor,
    private val tradingRepo: TradingRepo,
    private val tracker: Tracker
) : StreamToastListener {

    /**
     * Inactive accounts are dropped, and repeated emissions with the same account id do not
     * restart the stream. Switching to a different active account cancels the previous account's
     * stream through flatMapLatest. Replies mapped to null are dropped, but any non-null string,
     * including an empty one, is emitted.
     */
    override fun getToastMessages(): Flow<String> =
        accountsRepo.selectedAccountFlow
            .filter { it.status == Account.AccountStatus.ACTIVE }
            .distinctUntilChangedBy { it.id }
            .flatMapLatest { account ->
                when (account.extras?.server?.serverType) {
                    // Only MT5 accounts are listened to. Every other server type, or a
                    // missing one, emits nothing.
                    Account.ServerType.MT5 ->
                        tradingStreamManager.listenPositionUpdatesStream(account.id)
                            .mapNotNull { mapStreamResponseToMessage(it, account) }

                    else -> emptyFlow()
                }
            }

    /**
     * Returns null when the response lacks a position or a state, or when nothing should be shown.
     * The exchangeStatusMessage is the key that ties this reply to an earlier entry in
     * tradingRepo.closeAllStatuses or tradingRepo.requestTypes.
     */
    private suspend fun mapStreamResponseToMessage(
        response: PositionStreamResponse,
        account: Account
    ): String? = with(response) {
        val position = position ?: return null
        val state = positionState ?: return null
        val refuseCode = exchangeStatusCode
        // Classifies the reply for close-all tracking. A non-ignored exchange code becomes Refuse
        // with that code; otherwise the result is Success carrying profit plus swap, so profit
        // 12.50 and swap -0.30 give 12.20.
        val requestType: CloseAllPositionStatus = if (refuseCode.isIgnoredErrorCode().not()) {
            CloseAllPositionStatus.Refuse(refuseCode)
        } else {
            CloseAllPositionStatus.Success(position.profit + position.swap)
        }
        // Only replies whose key is already in closeAllStatuses take this path. Any other key
        // makes the outer let yield null, so the single-request logic below runs instead.
        var message = tradingRepo.closeAllStatuses.let { statuses ->
            // check close all request
            statuses[this.exchangeStatusMessage]?.let { status ->
                if (status == CloseAllPositionStatus.Pending) {
                    // Only a Pending entry is overwritten, so a duplicate reply for a key that is
                    // already resolved keeps its first result.
                    statuses[this.exchangeStatusMessage] = requestType
                }
                tradingRepo.closeAllStatuses.run {
                    // While any close-all reply is still pending, an empty string is returned
                    // instead of null. The single-request path below is then skipped for this
                    // reply.
                    if (isNullOrEmpty() || any { it.value == CloseAllPositionStatus.Pending }) return@let ""
                    val successResponses =
                        values.filterIsInstance<CloseAllPositionStatus.Success>()
                    val failedResponses =
                        values.filterIsInstance<CloseAllPositionStatus.Refuse>()
                    // The instrument ids are copied before clear() so they survive the reset.
                    // Clearing both collections here means the summary is built once per close-all
                    // batch.
                    val instruments = tradingRepo.closeAllPositionIds.toList()
                    clear()
                    tradingRepo.closeAllPositionIds.clear()
                    // Sums the profit-plus-swap amounts stored in each Success (held in its volume
                    // field) and formats the total as signed money; 12.20 and -5.00 give 7.20.
                    val profitSwap = successResponses.fold(BigDecimal.valueOf(0)) { acc, i -> acc + i.volume }.getFormattedSignedMoneyFormatted()
                    //send analytics if we have error codes
                    if (failedResponses.isNotEmpty()){
                        // Refuse codes are joined into one parameter, so codes 10018 and 10019
                        // give "10018, 10019".
                        val analyticParams = AnalyticsEventParams().apply {
                            putParam("context", "positions")
                            putParam("object", "closeAllError")
                            putParam("action", "viewed")
                            putParam("screen_name", "close all positions")
                            putParam("refuseCodes", failedResponses.joinToString { it.code.toString() })
                        }
                        tracker.trackEvent("closeAllError_viewed", analyticParams.toMap())
                    }
                    when {
                        // With no failures, the wording depends on how many entries
                        // closeAllPositionIds held. None gives the generic all-closed text, one or
                        // two are named, and three or more are given as a count; every variant
                        // includes the summed amount.
                        failedResponses.isEmpty() && instruments.isEmpty() -> {
                            resourcesInteractor.formatString(R.string.fbs_2_0_toast_all_positions_closed, profitSwap)
                        }

                        failedResponses.isEmpty() && instruments.size == 1 -> {
                            resourcesInteractor.formatString(
                                R.string.fbs_2_0_toast_positions_closed_1_instrument,
                                instruments.firstOrNull().orEmpty(),
                                profitSwap,
                            )
                        }

                        failedResponses.isEmpty() && instruments.size == 2 -> {
                            resourcesInteractor.formatString(
                                R.string.fbs_2_0_toast_positions_closed_2_instruments,
                                instruments.firstOrNull().orEmpty(),
                                instruments.getOrNull(1).orEmpty(),
                                profitSwap,
                            )
                        }

                        failedResponses.isEmpty() -> {
                            resourcesInteractor.formatString(
                                R.string.fbs_2_0_toast_positions_closed_3_plus_instruments,
                                instruments.size.toString(),
                                profitSwap,
                            )
                        }

                        else -> {
                            // If there are no successes and every refusal has the market-closed
                            // code, the markets-closed text is shown. No successes otherwise gives
                            // the generic error. Mixed results report successes out of the total:
                            // 2 successes and 1 refusal with code 10018 give "2" of "3" with the
                            // market-closed reason, while any other refusal code selects the
                            // unknown-reason text.
                            if (successResponses.isEmpty() && failedResponses.all { it.code == MARKET_CLOSED_CODE }) {
                                resourcesInteractor.getString(R.string.fbs_2_0_toast_couldnt_close_positions_all_markets_closed)
                            } else {
                                if (successResponses.isEmpty()) {
                                    resourcesInteractor.getString(R.string.fbs_2_0_toast_error_closing_all_positions)
                                } else {
                                    if (failedResponses.any { it.code != MARKET_CLOSED_CODE }) {
                                        resourcesInteractor.formatString(
                                            R.string.fbs_2_0_toast_closed_x_of_x_positions_unknown_reason,
                                            successResponses.size.toString(),
                                            (failedResponses.size + successResponses.size).toString()
                                        )
                                    } else {
                                        resourcesInteractor.formatString(
                                            R.string.fbs_2_0_toast_closed_x_of_x_positions_market_closed,
                                            successResponses.size.toString(),
                                            (failedResponses.size + successResponses.size).toString()
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            } ?: return@let null
        }
        // A non-null result from the close-all path, including the empty string, ends processing
        // here.
        if (message != null) return message
        // The recorded request type is removed whatever happens below, so a later reply with the
        // same key finds nothing and cannot produce another error toast from this branch.
        val requestTypeErrorStringRes =
            tradingRepo.requestTypes.remove(exchangeStatusMessage)
        // This code never produces a toast. Instead, the position's id, symbol, profit and swap
        // are handed to the stream manager.
        if (refuseCode == AlreadyClosedCode) {
            tradingStreamManager.emitPositionUpdate(
                position.id,
                position.symbol,
                position.profit,
                position.swap,
            )
            message = null
        } else {
            // A non-ignored code with no recorded request type falls to the else branch and leaves
            // message null. So does a recorded type other than the three handled ones.
            when {
                //Error codes
                requestTypeErrorStringRes != null && refuseCode.isIgnoredErrorCode().not() -> {
                    message = when (requestTypeErrorStringRes) {
                        PositionOrOrderRequestType.POSITION_CLOSING -> {
                            val analyticParams = AnalyticsEventParams().apply {
                                putParam("context", "positions")
                                putParam("object", "closePositionError")
                                putParam("action", "viewed")
                                putParam("screen_name", "close position")
                                setRefuseCode(refuseCode)
                            }
                            tracker.trackEvent("closePositionError_viewed", analyticParams.toMap())
                            resourcesInteractor.formatString(
                                R.string.fbs_2_0_toast_couldnt_close_position,
                                TradingUtils.formatPosition(position, resourcesInteractor)
                            )
                        }

                        PositionOrOrderRequestType.POSITION_EDITING -> {
                            val analyticParams = AnalyticsEventParams().apply {
                                putParam("context", "positions")
                                putParam("object", "editPositionError")
                                putParam("action", "viewed")
                                putParam("screen_name", "edit position")
                                setRefuseCode(refuseCode)
                            }
                            tracker.trackEvent("editPositionError_viewed", analyticParams.toMap())
                            resourcesInteractor.getString(R.string.fbs_2_0_toast_order_and_position_couldnt_save_changes)
                        }

                        PositionOrOrderRequestType.POSITION_OPENING -> {
                            val analyticParams = AnalyticsEventParams().apply {
                                putParam("context", "positions")
                                putParam("object", "createPositionError")
                                putParam("action", "viewed")
                                putParam("screen_name", "create position")
                                setRefuseCode(refuseCode)
                            }
                            tracker.trackEvent("createPositionError_viewed", analyticParams.toMap())
                            resourcesInteractor.formatString(
                                R.string.fbs_2_0_toast_new_position_couldnt_open,
                                position.symbol.value
                            )
                        }

                        else -> null
                    }
                }
                //common statuses
                refuseCode.isIgnoredErrorCode() -> {
                    // Ignored codes are treated as normal outcomes, so the toast follows the
                    // reported position state.
                    message = when (state) {
                        PositionStreamResponse.PositionState.STATE_OPENED -> resourcesInteractor.formatString(
                            R.string.fbs_2_0_toast_new_position_opened,
                            TradingUtils.formatPosition(position, resourcesInteractor),
                            position.volume.getFormattedFixed()
                        )

                        PositionStreamResponse.PositionState.STATE_MODIFIED -> {
                            val positionId = position.id
                            // A modification is worded as a partial close only when tradingRepo
                            // reports one in progress for this position id, with the amount taken
                            // from recent closing deals. Otherwise the generic changes-saved text
                            // is shown.
                            if (tradingRepo.isPartiallyClosingInProgressAndRemoveIfTrue(positionId)) {
                                val pnlPosition = getPnlPositionFromClosingDeals(account, positionId)
                                resourcesInteractor.formatString(
                                    R.string.fbs_2_0_toast_position_closed_partially,
                                    position.symbol.value.normalizeSymbol(),
                                    pnlPosition
                                )
                            } else {
                                resourcesInteractor.getString(R.string.fbs_2_0_toast_order_and_position_changes_saved)
                            }
                        }

                        PositionStreamResponse.PositionState.STATE_CLOSED -> {
                            val profitSwap = (position.profit + position.swap).getFormattedSignedMoneyFormatted()
                            resourcesInteractor.formatString(
                                R.string.fbs_2_0_toast_position_closed,
                                position.symbol.value.normalizeSymbol(),
                                profitSwap
                            )
                        }

                        // These states yield no toast.
                        PositionStreamResponse.PositionState.STATE_NOT_CHANGED,
                        PositionStreamResponse.PositionState.UNRECOGNIZED -> null
                    }
                }

                else -> Unit
            }
        }
        message
    }

    /**
     * Looks back 30 seconds for closing deals and takes the first one whose positionId equals the
     * given id, formatting its profit plus swap as signed money. A missing result or no matching
     * deal gives an empty string, so the toast then shows no amount.
     */
    private suspend fun getPnlPositionFromClosingDeals(
        account: Account,
        positionId: Long?
    ): String = getClosingDeals(
        account,
        fromTime = System.currentTimeMillis() - MILLIS_30_SEC
    )?.deals?.find { it.positionId == positionId }
        ?.let { deal ->
            (deal.profit + deal.swap).getFormattedSignedMoneyFormatted()
        }
        .orEmpty()

    /**
     * Requests deals from timeFrom onward with no end time and no paging cursor, and a null
     * fromTime is passed as 0. The result is nullable, and the caller treats null the same as
     * finding no deal.
     */
    private suspend fun getClosingDeals(
        account: Account,
        fromTime: Long?,
    ) = tradingRepo.getClosingDeals(
        login = account.login,
        isDemo = account.isDemo,
        timeFrom = DateRfc(fromTime ?: 0L),
        timeTo = null,
        prevDealId = null
    ).successValueOrNull()

    private companion object {
        // refuse code of a position whose market is closed
        const val MARKET_CLOSED_CODE = 10018L

        // refuse code after which the position is closed locally
        const val AlreadyClosedCode = 10036L

        // Look-back window of 30,000 ms used when searching closing deals for a partial close.
        const val MILLIS_30_SEC = 30_000L
    }
}
