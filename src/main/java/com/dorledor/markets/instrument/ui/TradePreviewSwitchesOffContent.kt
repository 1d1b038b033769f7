/*
 * Dark-theme preview of TradeContent with the take-profit, stop-loss and close-at switches all
 * off, a limit trade order, and a MonthsAmount expiration carrying a fixed date.
 */
package com.dorledor.markets.instrument.ui

import androidx.compose.runtime.Composable
import com.pellaza.uikit.preview.FbsPreview
import kotlinx.datetime.LocalDate

@Composable
@PreviewDarkTheme
fun TradePreviewSwitchesOff() {
    FbsPreview {
        TradeContent(
            state = InstrumentState.testInstrument.let {
                it.copy(
                    tab = InstrumentState.Tab.Trade(
                        openAt = it.tradeTab.openAt.copy(
                            isTakeProfitEnabled = false,
                            isStopLossEnabled = false,
                            isCloseAtEnabled = false,
                        ),
                        selectedExpiration = ExpirationType.MonthsAmount(
                            date = LocalDate(
                                year = 2024,
                                monthNumber = 5,
                                dayOfMonth = 3
                            )
                        ),
                        executionType = ExecutionType.LIMIT,
                        orderType = OrderType.TRADE,
                    )
                )
            },
            amountCurrencyCode = "USD",
            formatAmount = { _, _ -> "" },
            dispatcher = emptyDispatcher(),
        )
    }
}
