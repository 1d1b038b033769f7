/*
 * Dark-theme preview of TradeContent with every open-at switch on and the Valid variants filled
 * with empty or fixed text. It also sets a stop-limit execution with the price, spread and
 * stop-price switches on.
 */
package com.dorledor.markets.instrument.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.preview.FbsPreview

@Composable
@PreviewDarkTheme
fun TradePreviewSwitchesOn() {
    FbsPreview {
        TradeContent(
            state = InstrumentState.testInstrument.let {
                it.copy(
                    tab = InstrumentState.Tab.Trade(
                        openAt = it.tradeTab.openAt.copy(
                            takeProfit = CloseAtValue.Valid(value = TextFieldValue(), sign = CloseAtValue.Sign.PLUS),
                            stopLoss = TextFieldValue(),
                            closeAt = TimeInput.Valid(
                                hours = "09",
                                minutes = "00",
                                seconds = "00",
                                amPmIndex = 0
                            ),
                            isTakeProfitEnabled = true,
                            isStopLossEnabled = true,
                            isCloseAtEnabled = true,
                        ),
                        openPrice = it.tradeTab.openPrice.copy(
                            isPriceEnabled = true,
                            isSpreadEnabled = true,
                            isStopPriceEnabled = true,
                            limitPrice = TextFieldValue(),
                            stopPrice = TextFieldValue(),
                        ),
                        executionType = ExecutionType.STOP_LIMIT,
                    )
                )
            },
            amountCurrencyCode = "USD",
            formatAmount = { _, _ -> "" },
            dispatcher = emptyDispatcher(),
        )
    }
}
