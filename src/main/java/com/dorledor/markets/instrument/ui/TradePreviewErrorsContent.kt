/*
 * Dark-theme preview that renders TradeContent for a Trade tab whose open-at section holds the
 * Error variants of the close-at time and the take-profit value, with all three open-at switches
 * on. It also shows a limit sell trade with amount text, plus stop and limit price text whose
 * switches are off.
 */
package com.dorledor.markets.instrument.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.preview.FbsPreview

@Composable
@PreviewDarkTheme
fun TradePreviewErrors() {
    FbsPreview {
        TradeContent(
            state = InstrumentState.testInstrument.let {
                it.copy(
                    tab = InstrumentState.Tab.Trade(
                        openAt = it.tradeTab.openAt.copy(
                            closeAt = TimeInput.Error(
                                hours = "21",
                                minutes = "00",
                                seconds = "00",
                                amPmIndex = 0,
                            ),
                            takeProfit = CloseAtValue.Error(
                                value = TextFieldValue("12"),
                                sign = CloseAtValue.Sign.PLUS,
                            ),
                            stopLoss = TextFieldValue("9"),
                            isTakeProfitEnabled = true,
                            isStopLossEnabled = true,
                            isCloseAtEnabled = true,
                        ),
                        openPrice = it.tradeTab.openPrice.copy(
                            stopPrice = TextFieldValue("12"),
                            limitPrice = TextFieldValue("9"),
                            isStopPriceEnabled = false,
                            isLimitPriceEnabled = false,
                        ),
                        side = TradeSide.SELL,
                        amount = TextFieldValue("89"),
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
