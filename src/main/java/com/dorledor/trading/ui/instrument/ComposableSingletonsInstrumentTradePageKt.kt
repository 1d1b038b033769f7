/*
 * Provides three composable lambdas that render TradePage on the trade tab with TradePageData that
 * grows fuller each time. The first is a plain market order. The second adds rate, expiry,
 * take-profit and stop-loss inputs. The third is that same order carrying error texts. Every
 * lambda passes the same no-op callback, the stub onboarding contract and false. They also share
 * the id, the symbol, a one-minute resolution and three chart decimals, so any difference on
 * screen comes from TradePageData alone.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.instrument.mvu.InstrumentState
import com.dorledor.utils.trading.TradingRateExpirationDateAndTime
import com.dorledor.utils.tradingView.models.TradingViewConfiguration

/**
 * Kotlin object holding the lambdas; each one is built once, on first access.
 */
internal object `ComposableSingletons$InstrumentTradePageKt` {
  /**
   * Sets only the volume input and the floating info text, so every other TradePageData field
   * keeps its default. In "29$ | Free" the dollar sign is followed by a space, so Kotlin keeps it
   * as a literal character without an escape.
   */
  val marketTradeLambda: @Composable () -> Unit = {
    TradePage(
        InstrumentState.Data(
              InstrumentId = "EURUSD",
              title = "Euro vs US Dollar",
              selectedTab = InstrumentState.Data.InstrumentTab.TRADE,
              symbolId = "EURUSD",
              resolution = TradingViewConfiguration.Resolution.MINUTE_1,
              chartDecimalCount = 3,
              tradeData = InstrumentState.Data.TradePageData(
                volumeInput = TextFieldValue("0.01"),
                floatingInfoText = AnnotatedString("Required margin 29$ | Free margin 30$")
              )
            ),
        {},
        TradingOnboardingUiContract.STUB,
        false
    )
  }

  /**
   * Turns on rate input, the switch and take-profit, and fills the pending expiry with a date and
   * a time as preformatted strings. The \$ in the take-profit and stop-loss texts escapes the
   * dollar sign, so "-\$23,83" stays plain text rather than being read as a string template.
   */
  val tradeWithRatesLambda: @Composable () -> Unit = {
    TradePage(
        InstrumentState.Data(
              InstrumentId = "EURUSD",
              title = "Euro vs US Dollar",
              selectedTab = InstrumentState.Data.InstrumentTab.TRADE,
              symbolId = "EURUSD",
              resolution = TradingViewConfiguration.Resolution.MINUTE_1,
              chartDecimalCount = 3,
              tradeData = InstrumentState.Data.TradePageData(
                volumeInput = TextFieldValue("0.01"),
                floatingInfoText = AnnotatedString("Required margin 29$ | Free margin 30$"),
                rateInputEnabled = true,
                rateInput = TextFieldValue("2450.51"),
                rateInfoText = "From last rate: 0,13%",
                pendingExpirationTime = TradingRateExpirationDateAndTime(
                  dateFormatted = "10.12.2024",
                  timeFormatted = "23:50"
                ),
                switchState = true,
                takeProfitInput = TextFieldValue("2470.43"),
                takeProfitInfoText = "Profit: -\$23,83 | -4,25%",
                takeProfitEnabled = true,
                stopLossInput = TextFieldValue("2465.54"),
                stopLossInfoText = "Loss: -\$23,83 | -4,25%"
              )
            ),
        {},
        TradingOnboardingUiContract.STUB,
        false
    )
  }

  val tradeValidationLambda: @Composable () -> Unit = {
    TradePage(
        InstrumentState.Data(
              InstrumentId = "EURUSD",
              title = "Euro vs US Dollar",
              selectedTab = InstrumentState.Data.InstrumentTab.TRADE,
              symbolId = "EURUSD",
              resolution = TradingViewConfiguration.Resolution.MINUTE_1,
              chartDecimalCount = 3,
              tradeData = InstrumentState.Data.TradePageData(
                volumeInput = TextFieldValue("0.01"),
                floatingInfoText = AnnotatedString("Required margin 29$ | Free margin 30$"),
                rateError = "Insufficient margin. \$1425 required.",
                rateInputEnabled = true,
                rateInput = TextFieldValue("2450.51"),
                rateInfoText = "From last rate: 0,13%",
                rateInputError = "Entry price must differ from current price\u2028by at least X points.",
                pendingExpirationTime = TradingRateExpirationDateAndTime(
                  dateFormatted = "10.12.2024",
                  timeFormatted = "23:50"
                ),
                switchState = true,
                takeProfitInput = TextFieldValue("2470.43"),
                takeProfitInfoText = "Profit: -\$23,83 | -4,25%",
                takeProfitErrorText = "The price is too high.",
                takeProfitEnabled = true,
                stopLossInput = TextFieldValue("2465.54"),
                stopLossInfoText = "Loss: -\$23,83 | -4,25%",
                stopLossErrorText = "The price is too low."
              )
            ),
        {},
        TradingOnboardingUiContract.STUB,
        false
    )
  }
}
