/*
 * Maps every emission of the financial metrics flow to an UpdateFundsUiInfo event of display
 * strings, so the UI gets a fresh snapshot whenever the metrics change. The flow is returned
 * without being collected, and the mapping runs for each value once a collector starts. The base
 * class filter lets only ListenFundsInfoStream commands reach handleCommand.
 */
package com.dorledor.funds.main.mvu.commandHandlers

import com.pellaza.archBase.extensions.Currency
import com.pellaza.archBase.extensions.getFormattedSignedMoneyFormatted
import com.dorledor.data.financial.metrics.FinancialMetricsManager
import com.dorledor.funds.main.mvu.FundsCommand
import com.dorledor.funds.main.mvu.FundsEvent
import com.dorledor.funds.main.mvu.FundsState
import com.pellaza.mvucore.FilteringHandlerToFlow
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FundsInfoCommandHandler @Inject constructor(
    private val financialMetricsManager: FinancialMetricsManager
) : FilteringHandlerToFlow<FundsCommand.ListenFundsInfoStream, FundsCommand, FundsEvent>(FundsCommand.ListenFundsInfoStream::class) {

    override suspend fun handleCommand(command: FundsCommand.ListenFundsInfoStream): Flow<FundsEvent.UpdateFundsUiInfo> {
        return financialMetricsManager.financialMetricsFlow.map {
            with(it) {
                // Without open positions, floating PnL, margin and margin level become empty
                // strings, while equity, balance and free margin are always formatted.
                val hasActiveOrders = hasOpenPositions
                // The symbol is looked up from the metrics' currency on each emission, so a change
                // of currency shows in every amount of the same event.
                val symbol = Currency.getCurrencySymbol(currency)
                FundsEvent.UpdateFundsUiInfo(
                    financialMetrics = FundsState.FinancialMetrics(
                        equity = equity.getFormattedSignedMoneyFormatted(symbol, false),
                        floatingPnl = if (hasActiveOrders) {
                            // Only floating PnL passes includePlusSign = true, so a gain carries
                            // an explicit sign, while the other amounts pass false in that
                            // position.
                            floatingPl.getFormattedSignedMoneyFormatted(symbol, includePlusSign = true)
                        } else {
                            ""
                        },
                        balance = balance.getFormattedSignedMoneyFormatted(symbol, false),
                        margin = if (hasActiveOrders) {
                            margin.getFormattedSignedMoneyFormatted(symbol, false)
                        } else {
                            ""
                        },
                        marginLevel = if (hasActiveOrders) {
                            "$marginLevel%"
                        } else {
                            ""
                        },
                        freeMargin = freeMargin.getFormattedSignedMoneyFormatted(symbol, false),
                    )
                )
            }
        }
    }
}
