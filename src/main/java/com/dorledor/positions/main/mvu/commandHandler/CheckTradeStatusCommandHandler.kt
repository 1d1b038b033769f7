/*
 * Answers a CheckTradeStatus command by looking up the instrument in the selected account's
 * instrument list and resolving its trading status. From that status it returns either
 * MarketIsClosed or ProceedToClose. The account is read from the repo's current value at the
 * moment the command runs.
 */
package com.dorledor.positions.main.mvu.commandHandler

import com.dorledor.accounts.models.Account
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.markets.repo.MarketsRepo
import com.dorledor.positions.main.mvu.PositionsCommand
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.utils.trading.TradingStatus
import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandler
import javax.inject.Inject

/**
 * Before a position or an order is closed, checks that its instrument trades now: a closed session
 * or a disabled instrument gives MarketIsClosed, anything else ProceedToClose.
 */
class CheckTradeStatusCommandHandler @Inject constructor(
    private val accountsRepo: AccountsRepo,
    private val marketsRepo: MarketsRepo,
    private val resourcesInteractor: IResourcesInteractor,
) : FilteringHandler<PositionsCommand.CheckTradeStatus, PositionsCommand, PositionsEvent>(
    PositionsCommand.CheckTradeStatus::class
) {
    override suspend fun handleCommand(command: PositionsCommand.CheckTradeStatus): PositionsEvent {
        val account = accountsRepo.selectedAccountFlow.value
        // The first instrument whose symbol equals command.symbol is used. A failed fetch or a
        // symbol missing from the list leaves instrument null.
        val instrument = (marketsRepo.getInstrumentsAndFavorites(account.id, account.serverId, account.groupName) as? Result.Success)
            ?.value?.firstOrNull { it.instrument.symbol.value == command.symbol }?.instrument
        // The resolver is told whether the account's server is MT4, and a null instrument skips
        // resolution entirely.
        val status = instrument?.let {
            TradingStatus.resolveStatus(it, resourcesInteractor, account.extras?.server?.serverType == Account.ServerType.MT4)
        }
        // A null status, from a failed fetch or an unknown symbol, falls to else and proceeds; for
        // example, a symbol absent from the list gives ProceedToClose(id, isPosition). A closed
        // session reports the resolver's message, while a disabled instrument reports only its
        // symbol.
        return when (status) {
            is TradingStatus.TradeSessionClosed -> PositionsEvent.MarketIsClosed(status.message, false)
            is TradingStatus.Disabled -> PositionsEvent.MarketIsClosed(command.symbol, false)
            else -> PositionsEvent.ProceedToClose(command.id, command.isPosition)
        }
    }
}
