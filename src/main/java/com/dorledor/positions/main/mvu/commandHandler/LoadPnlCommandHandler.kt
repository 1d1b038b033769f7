/*
 * Handles the LoadPnl command by building a closed-deals profit request for the selected account
 * and turning the repository's result into a positions event. The range runs from the start of the
 * command's from day, or from 30 days back when that is missing, to the end of the command's to
 * day when one is given. A Fail result becomes PnlLoadingFailed; a Success yields the formatted
 * signed profit, its sign and the synchronized flag.
 */
package com.dorledor.positions.main.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.extensions.getFormattedSignedMoneyFormatted
import com.pellaza.coreNetwork.serialization.DateRfc
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.trading.model.ClosingDealsPnlRequest
import com.dorledor.data.trading.repo.TradingRepo
import com.dorledor.positions.main.mvu.PositionsCommand
import com.dorledor.positions.main.utils.endOfDayMillis
import com.dorledor.positions.main.utils.startOfDayMillis
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import javax.inject.Inject
import kotlin.time.Duration.Companion.days

class LoadPnlCommandHandler @Inject constructor(
    private val accountsRepo: AccountsRepo,
    private val tradingRepo: TradingRepo,
) : FilteringHandler<PositionsCommand.LoadPnl, PositionsCommand, PositionsEvent>(PositionsCommand.LoadPnl::class) {

    override suspend fun handleCommand(command: PositionsCommand.LoadPnl): PositionsEvent {
        // Takes the account's current value once, so switching account while the request runs does
        // not change this request.
        val account = accountsRepo.selectedAccountFlow.value
        // timeFrom is floored to local midnight, so a call at 15:00 with no from date starts at
        // midnight 30 days earlier, covering those days plus today so far; a null to leaves timeTo
        // null.
        val pnlRequest = ClosingDealsPnlRequest(
            login = account.login,
            serverType = tradingRepo.toAccountTypeName(account.isDemo),
            // Without a start date the last 30 days are requested
            timeFrom = command.from?.let { DateRfc(it.getDate().time.startOfDayMillis()) }
                ?: DateRfc((System.currentTimeMillis() - 30.days.inWholeMilliseconds).startOfDayMillis()),
            timeTo = command.to?.let { DateRfc(it.getDate().time.endOfDayMillis()) },
        )
        return when (val result = tradingRepo.closingDealsPnl(pnlRequest)) {
            is Result.Fail -> PositionsEvent.PnlLoadingFailed
            is Result.Success -> {
                result.value.let {
                    // pnlSign comes from profit.signum(), so a loss gives a negative sign and a
                    // zero profit gives zero.
                    PositionsEvent.PnlLoadingSuccess(
                        pnl = it.profit.getFormattedSignedMoneyFormatted(),
                        pnlSign = it.profit.signum(),
                        isPnlSynchronized = it.synchronized
                    )
                }
            }
        }
    }
}
