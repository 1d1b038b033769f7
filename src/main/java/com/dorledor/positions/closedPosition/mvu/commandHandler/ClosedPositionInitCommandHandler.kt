/*
 * Builds the display model for one closed position when the Init command arrives. It reads the
 * selected account, fetches the closing deal by position id, and finds the matching instrument
 * among the account's instruments for its digits, ticker and description. Prices, volume, money
 * amounts and dates become display strings packed into ClosedPositionState.Data and returned as
 * InitSuccess. Early exits return other events: ClosedPositionNotFound for MT4 accounts, and
 * InitFailed when the deal request fails or no instrument matches.
 */
package com.dorledor.positions.closedPosition.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.extensions.getFormattedFixed
import com.pellaza.archBase.extensions.getFormattedGrouped
import com.pellaza.archBase.extensions.getFormattedSignedMoneyFormatted
import com.pellaza.archBase.extensions.successValueOrNull
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.dateUtils.DateFormats
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.accounts.models.Account
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.markets.repo.MarketsRepo
import com.dorledor.data.trading.model.ClosingDealTypeResponse
import com.dorledor.data.trading.repo.TradingRepo
import com.dorledor.positions.PositionsDataContract
import com.dorledor.positions.closedPosition.mvu.ClosedPositionCommand
import com.dorledor.positions.closedPosition.mvu.ClosedPositionEvent
import com.dorledor.positions.closedPosition.mvu.ClosedPositionState
import java.math.BigDecimal
import java.util.Date
import javax.inject.Inject

class ClosedPositionInitCommandHandler @Inject constructor(
    private val tradingRepo: TradingRepo,
    private val marketsRepo: MarketsRepo,
    private val accountsRepo: AccountsRepo,
    private val resourcesInteractor: IResourcesInteractor,
    private val positionsDataContract: PositionsDataContract,
) : FilteringHandler<ClosedPositionCommand.Init, ClosedPositionCommand, ClosedPositionEvent>(
    ClosedPositionCommand.Init::class
) {
    override suspend fun handleCommand(command: ClosedPositionCommand.Init): ClosedPositionEvent {
        // Uses the account selected at the moment the command is handled; its login, demo flag and
        // ids scope both repository calls below.
        val account = accountsRepo.selectedAccountFlow.value

        // Closed position details are not loaded for MT4 accounts
        if (account.extras?.server?.serverType == Account.ServerType.MT4) {
            return ClosedPositionEvent.ClosedPositionNotFound
        }

        val closingDealResult = tradingRepo.getClosingDealById(account.login, account.isDemo, command.positionId)
        // Any non-success result, whatever its reason, ends handling with InitFailed before
        // instruments are requested.
        if (closingDealResult !is Result.Success) return ClosedPositionEvent.InitFailed

        val closingDealResponse = closingDealResult.value

        // A failed instruments request becomes an empty list, so it ends in InitFailed at the
        // lookup below rather than here.
        val instruments = marketsRepo.getInstrumentsAndFavorites(account.id, account.serverId, account.groupName)
            .successValueOrNull().orEmpty()
            .map { it.instrument }

        // The instrument supplies the digit count used for every price string, so a deal whose
        // symbol is not listed cannot be shown.
        val instrument = instruments
            .firstOrNull { it.symbol == closingDealResponse.closingDeal.symbol }
            ?: return ClosedPositionEvent.InitFailed

        val closingDeal = closingDealResponse.closingDeal
        val isSynchronized = closingDealResponse.isSynchronized

        // Deal types other than BUY and SELL produce an empty type label.
        val positionTypeString =
            when (closingDeal.type) {
                ClosingDealTypeResponse.BUY -> resourcesInteractor.getString(R.string.fbs_2_0_trading_position_type_buy)
                ClosingDealTypeResponse.SELL -> resourcesInteractor.getString(R.string.fbs_2_0_trading_position_type_sell)
                else -> ""
            }

        // Unparseable times fall back to Date(0L), so the screen shows the zero instant instead of
        // failing.
        val closeTime = DateFormats.parseDateOrNull(closingDeal.closeTime.getDateString()) ?: Date(0L)
        val openTime = DateFormats.parseDateOrNull(closingDeal.openTime.getDateString()) ?: Date(0L)
        // Shown profit includes swap: a profit of 12.50 with swap -0.75 gives 11.75, formatted
        // with a leading plus sign and signum 1.
        val profit = closingDeal.profit + closingDeal.swap
        val digits = instrument.digits.toInt()
        val formattingWithSign = profit.getFormattedSignedMoneyFormatted(includePlusSign = true)
        val profitSign = profit.signum()
        val closeVolumeString = closingDeal.closeVolume.getFormattedGrouped()
        val swapString = closingDeal.swap.getFormattedSignedMoneyFormatted()
        // Commission is the sum of open and close commissions, for example -1.50 + -1.50 = -3.00.
        val commissionsString = (closingDeal.openCommission + closingDeal.closeCommission).getFormattedSignedMoneyFormatted()
        val openPriceString = closingDeal.openPrice.getFormattedFixed(digits)
        val closePriceString = closingDeal.closePrice.getFormattedFixed(digits)

        val closeDateString = positionsDataContract.dateFormat.format(closeTime)
        val openDateString = positionsDataContract.dateFormat.format(openTime)

        // compareTo is used instead of equals so that zero at any scale, such as 0.00, counts as
        // unset and yields an empty string.
        val takeProfitString = if (closingDeal.takeProfit.compareTo(BigDecimal.ZERO) != 0)
            closingDeal.takeProfit.getFormattedFixed(digits) else ""
        val stopLossString = if (closingDeal.stopLoss.compareTo(BigDecimal.ZERO) != 0)
            closingDeal.stopLoss.getFormattedFixed(digits) else ""

        // Both id and positionId carry the deal's positionId.
        val closedPositionData = ClosedPositionState.Data(
            id = closingDeal.positionId,
            ticker = instrument.ticker,
            symbol = closingDeal.symbol.value,
            pnl = formattingWithSign,
            pnlSignum = profitSign,
            type = positionTypeString,
            lots = closeVolumeString,
            lotsRaw = closingDeal.closeVolume,
            digits = digits,
            instrumentDescription = instrument.description,
            swap = swapString,
            commission = commissionsString,
            openPrice = openPriceString,
            closePrice = closePriceString,
            closeDate = closeDateString,
            openDate = openDateString,
            closeAtLoss = stopLossString,
            closeAtProfit = takeProfitString,
            comment = closingDeal.comment,
            positionId = closingDeal.positionId,
            closeOrderId = closingDeal.orderId,
            isSynchronized = isSynchronized,
        )

        return ClosedPositionEvent.InitSuccess(closedPositionData)
    }
}
