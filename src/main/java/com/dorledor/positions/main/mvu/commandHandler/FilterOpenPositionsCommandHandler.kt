/*
 * Narrows open-position UI items to the symbols chosen in the filter repository, then sums their
 * profit into a signed, formatted PnL. handleCommand filters first and computes the PnL only over
 * the filtered list, so the total matches the positions shown.
 */
package com.dorledor.positions.main.mvu.commandHandler

import com.pellaza.archBase.extensions.getFormattedSignedMoneyFormatted
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.trading.repo.OpenPositionsFilterRepo
import com.dorledor.positions.main.mvu.PositionsCommand
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsState
import java.math.BigDecimal
import javax.inject.Inject

class FilterOpenPositionsCommandHandler @Inject constructor(
    val openPositionsFilterRepo: OpenPositionsFilterRepo,
) : FilteringHandler<PositionsCommand.FilterOpenPositions, PositionsCommand, PositionsEvent>(PositionsCommand.FilterOpenPositions::class) {

    override suspend fun handleCommand(command: PositionsCommand.FilterOpenPositions): PositionsEvent {
        val positions: List<PositionsState.OpenPositionUi> = filterPositions(command.positions)

        return PositionsEvent.OpenPositionsFiltered(
            positions,
            calculatePnl(command.query, positions)
        )
    }

    fun filterPositions(
        positions: List<PositionsState.OpenPositionUi>,
    ): List<PositionsState.OpenPositionUi> {
        var result = positions

        // An empty symbol set means no filter, and every position is kept. Each symbol is wrapped
        // in InstrumentSymbol for the lookup, so matching depends on InstrumentSymbol equality.
        if (openPositionsFilterRepo.symbols.value.isNotEmpty()) {
            result = result.filter {
                openPositionsFilterRepo.symbols.value.contains(InstrumentSymbol(it.symbol))
            }
        }

        return result
    }

    companion object {
        fun calculatePnl(
            depositCurrencyName: String,
            filteredPositions: List<PositionsState.OpenPositionUi>
        ): PositionsState.OpenPositionsPnl {
            // The fold starts at zero, so an empty list yields 0 with signum 0. For example,
            // profits of 12.50 and -20.00 sum to -7.50 with signum -1.
            val pnlRawSumInCents = filteredPositions
                .fold(BigDecimal(0)) { acc, position ->
                    acc.add(position.profit)
                }
            // The sign is kept apart from the formatted string as -1, 0 or 1 in the state.
            val signum = pnlRawSumInCents.signum()
            val pnlFormatted = pnlRawSumInCents.getFormattedSignedMoneyFormatted(depositCurrencyName, true)

            return PositionsState.OpenPositionsPnl(
                pnlFormatted,
                signum
            )
        }
    }
}
