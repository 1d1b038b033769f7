/*
 * Turns a GetInstrument command into a stream of position events. It loads the selected account's
 * instruments and emits a success event with the initial trading status. It then relays later
 * trading-status updates, unless the instrument's trade mode is DISABLED. A repository failure or
 * an unknown symbol yields a single GetInstrumentError instead.
 */
package com.dorledor.positions.position.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.markets.model.TradeMode
import com.dorledor.data.markets.repo.MarketsRepo
import com.dorledor.positions.position.mvu.PositionCommand
import com.dorledor.positions.position.mvu.PositionEvent
import com.dorledor.utils.trading.TradingStatus
import com.dorledor.utils.trading.isOpenForTrading
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetInstrumentCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor,
    private val accountsRepo: AccountsRepo,
    private val marketsRepo: MarketsRepo,
) : FilteringHandlerToFlow<PositionCommand.GetInstrument, PositionCommand, PositionEvent>(
    PositionCommand.GetInstrument::class
) {
    override suspend fun handleCommand(command: PositionCommand.GetInstrument): Flow<PositionEvent> {
        // The account is read when handleCommand is called, not when the flow is collected, so a
        // later account switch does not change which account this flow queries.
        val account = accountsRepo.selectedAccountFlow.value
        return flow {

            val instruments = marketsRepo.getInstrumentsAndFavorites(account.id, account.serverId, account.groupName)

            when (instruments) {
                is Result.Success -> {
                    // Matches on the exact symbol string and takes the first hit. When no
                    // instrument matches, GetInstrumentError is emitted and the flow ends.
                    val instrument =
                        instruments.value.map { it.instrument }.firstOrNull { it.symbol.value == command.symbol }
                            ?: return@flow emit(PositionEvent.GetInstrumentError)

                    // The status is computed once so that the event's status and its
                    // isOpenForTrading flag always agree.
                    val statusBefore =
                        TradingStatus.resolveStatusForAccount(instrument, account, resourcesInteractor)
                    emit(
                        PositionEvent.GetInstrumentSuccess(
                            instrument,
                            command.positionId,
                            statusBefore,
                            statusBefore.isOpenForTrading,
                        )
                    )

                    // A disabled instrument gets only the success event and no later
                    // TradeModeChanged updates.
                    if (instrument.tradeMode == TradeMode.DISABLED) {
                        return@flow
                    }

                    // Each status handed to this callback is emitted as a TradeModeChanged event
                    // on the same flow.
                    TradingStatus.actualizeTradingsStatus(
                        response = instrument,
                        account = account,
                        resourceInteractor = resourcesInteractor,
                    ) { status ->
                        emit(PositionEvent.TradeModeChanged(status, status.isOpenForTrading))
                    }
                }

                is Result.Fail -> emit(PositionEvent.GetInstrumentError)
            }
        }
    }
}
