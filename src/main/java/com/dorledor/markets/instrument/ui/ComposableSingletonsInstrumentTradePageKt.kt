/*
 * Renders the trade page in three fixed states so each layout case can be viewed on its own. Every
 * lambda passes TradePage the same InstrumentState.Data: EURUSD on the trade tab, 1-minute
 * resolution and price accuracy 3. Only the TradePageData differs between them: the basic case has
 * only volume and a margin hint, the orders case also switches on pending order, take profit and
 * stop loss, and the errors case adds an error string to each of those fields and to the margin.
 * Any TradePageData field not named here takes its constructor default.
 */
package com.dorledor.markets.instrument.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue

import com.dorledor.markets.instrument.mvu.InstrumentState
import com.dorledor.utils.trading.TradingRateExpirationDateAndTime
import com.dorledor.utils.tradingView.models.TradingViewConfiguration

/**
 * The dollar signs in the hint and error strings stay literal because each one is followed by a
 * space or a digit rather than an identifier. Putting a letter or a brace right after one would
 * turn it into a Kotlin string template. rateToBuy is set to null only in the first lambda; the
 * other two leave it at its default. lambdaWithOrders and lambdaWithErrors share the same rates,
 * hints and expiration value. The only difference is the extra error fields, so comparing the two
 * screens isolates how errors change the layout. Each trailing lambda is empty, so no user action
 * has any effect.
 */
internal object ComposableSingletonsInstrumentTradePageKt {
    // Sample trade page with only the volume filled in.
    val lambda: @Composable () -> Unit = {
        val data = InstrumentState.Data.TradePageData(
            rateToBuy = null,
            volume = TextFieldValue("0.01"),
            marginHint = "Required margin 29$ | Free margin 30$"
        )
        TradePage(
            InstrumentState.Data(
                id = "EURUSD",
                fullName = "Euro vs US Dollar",
                currentTab = InstrumentState.Data.InstrumentTab.TRADE,
                symbol = "EURUSD",
                resolution = TradingViewConfiguration.Resolution.MINUTE_1,
                priceAccuracy = 3,
                tradePageData = data
            )
        ) {}
    }

    // Sample trade page with pending order, take profit and stop loss enabled.
    val lambdaWithOrders: @Composable () -> Unit = {
        val data = InstrumentState.Data.TradePageData(
            volume = TextFieldValue("0.01"),
            marginHint = "Required margin 29$ | Free margin 30$",
            pendingOrderCheckBox = true,
            pendingOrderRateInPrice = TextFieldValue("2450.51"),
            pendingOrderRateHint = "From last rate: 0,13%",
            expirationDateAndTime = TradingRateExpirationDateAndTime("10.12.2024", "23:50", 7),
            takeProfitCheckBox = true,
            takeProfitRateInPrice = TextFieldValue("2470.43"),
            takeProfitHint = "Profit: -$23,83 | -4,25%",
            stopLossCheckBox = true,
            stopLossRateInPrice = TextFieldValue("2465.54"),
            stopLossHint = "Loss: -$23,83 | -4,25%"
        )
        TradePage(
            InstrumentState.Data(
                id = "EURUSD",
                fullName = "Euro vs US Dollar",
                currentTab = InstrumentState.Data.InstrumentTab.TRADE,
                symbol = "EURUSD",
                resolution = TradingViewConfiguration.Resolution.MINUTE_1,
                priceAccuracy = 3,
                tradePageData = data
            )
        ) {}
    }

    // Sample trade page with validation errors shown on every field.
    val lambdaWithErrors: @Composable () -> Unit = {
        val data = InstrumentState.Data.TradePageData(
            volume = TextFieldValue("0.01"),
            marginHint = "Required margin 29$ | Free margin 30$",
            marginError = "Insufficient margin. $1425 required.",
            pendingOrderCheckBox = true,
            pendingOrderRateInPrice = TextFieldValue("2450.51"),
            pendingOrderRateHint = "From last rate: 0,13%",
            pendingOrderRateError = "Entry price must differ from current price\u2028by at least X points.",
            expirationDateAndTime = TradingRateExpirationDateAndTime("10.12.2024", "23:50", 7),
            takeProfitCheckBox = true,
            takeProfitRateInPrice = TextFieldValue("2470.43"),
            takeProfitHint = "Profit: -$23,83 | -4,25%",
            takeProfitError = "The price is too high.",
            stopLossCheckBox = true,
            stopLossRateInPrice = TextFieldValue("2465.54"),
            stopLossHint = "Loss: -$23,83 | -4,25%",
            stopLossError = "The price is too low."
        )
        TradePage(
            InstrumentState.Data(
                id = "EURUSD",
                fullName = "Euro vs US Dollar",
                currentTab = InstrumentState.Data.InstrumentTab.TRADE,
                symbol = "EURUSD",
                resolution = TradingViewConfiguration.Resolution.MINUTE_1,
                priceAccuracy = 3,
                tradePageData = data
            )
        ) {}
    }
}
