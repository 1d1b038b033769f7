/*
 * Loads the selected account's instruments for a GetInstrument command, picks the one whose symbol
 * matches, and returns a flow of events. On success it first emits the instrument with its
 * resolved trading status and tradability. Then, unless the instrument's trade mode is DISABLED,
 * it emits TradeModeChanged for each status that actualizeTradingsStatus passes to its callback. A
 * failed load or an unknown symbol gives a single GetInstrumentError.
 */
package com.dorledor.positions.pendingOrder.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.markets.model.TradeMode
import com.dorledor.data.markets.repo.MarketsRepo
import com.dorledor.positions.pendingOrder.mvu.PendingOrderCommand
import com.dorledor.positions.pendingOrder.mvu.PendingOrderCommand.GetInstrument
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent
import com.dorledor.utils.trading.TradingStatus
import com.dorledor.utils.trading.isOpenForTrading
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class GetInstrumentCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor,
    private val accountsRepo: AccountsRepo,
    private val marketsRepo: MarketsRepo,
) : FilteringHandlerToFlow<GetInstrument, PendingOrderCommand, PendingOrderEvent>(GetInstrument::class) {
    override suspend fun handleCommand(command: GetInstrument): Flow<PendingOrderEvent> {
        // The account is read once, when the command is handled, not when the returned flow is
        // collected, so a later account switch does not affect this flow.
        val account = accountsRepo.selectedAccountFlow.value

        return flow {
            val instrumentsResult = marketsRepo.getInstrumentsAndFavorites(account.id, account.serverId, account.groupName)

            if(instrumentsResult is Result.Success) {
                val instruments = instrumentsResult.value.map { it.instrument }
                // find returns the first instrument whose symbol equals the command symbol wrapped
                // as InstrumentSymbol; null means none matched and leads to the error event below.
                val instrument = instruments.find { it.symbol == InstrumentSymbol(command.symbol) }

                if(instrument == null) {
                    emit(PendingOrderEvent.GetInstrumentError)
                } else {
                    val status = TradingStatus.resolveStatusForAccount(instrument, account, resourcesInteractor)
                    emit(
                        PendingOrderEvent.GetInstrumentSuccess(
                            instrument = instrument,
                            orderId = command.orderId,
                            tradingStatus = status,
                            tradable = status.isOpenForTrading
                        )
                    )
                    // No status updates to follow while trading is disabled
                    if(instrument.tradeMode == TradeMode.DISABLED) return@flow

                    // This lambda runs inside the flow builder, so each new status is emitted to
                    // the same collector, and the flow completes only when this call returns.
                    TradingStatus.actualizeTradingsStatus(
                        instrument, account, resourcesInteractor
                    ) { newStatus ->
                        emit(PendingOrderEvent.TradeModeChanged(newStatus, newStatus.isOpenForTrading))
                    }
                }
            } else if (instrumentsResult is Result.Fail) {
                emit(PendingOrderEvent.GetInstrumentError)
            }
        }
    }
}
