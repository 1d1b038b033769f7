/*
 * Lists the user-driven events of the instrument screen as a sealed subtype of InstrumentEvent, so
 * they pass through the same handlers as system events. They cover back and retry, favorites,
 * trade type, the rate, close-at-loss, close-at-profit and volume inputs with their switches,
 * plus/minus steppers and validation triggers, chart type, resolution and chart callbacks, buy and
 * sell, info prompts, deposit prompts, and date and time selection.
 */
package com.dorledor.trading.ui.instrument.mvu

import androidx.compose.ui.text.input.TextFieldValue
import com.dorledor.tradingViewChart.ui.ChartUiType
import com.dorledor.utils.tradingView.models.TradingViewConfiguration
import com.dorledor.utils.tradingView.models.TradingViewEvent

sealed interface InstrumentUiEvent : InstrumentEvent {

    object BackClicked : InstrumentUiEvent

    /**
     * Mirrors Init's two fields, so a retry has the same inputs as the first initialization.
     */
    class TryAgainClicked(
        val instrumentId: String,
        val favorite: Boolean?,
    ) : InstrumentUiEvent

    data object FavoriteClicked : InstrumentUiEvent

    class TradeTypeClicked(
        val tradeType: InstrumentState.Data.TradeType,
    ) : InstrumentUiEvent

    /**
     * Each input field has a ValueChanged event for edits and a separate StartValidation event;
     * both carry the full TextFieldValue, including selection and composition, not only the text.
     */
    class RateValueChanged(
        val value: TextFieldValue,
    ) : InstrumentUiEvent

    class StartRateValidation(
        val value: TextFieldValue,
    ) : InstrumentUiEvent

    class RateSwitchStateChanged(
        val enabled: Boolean,
    ) : InstrumentUiEvent

    class CloseAtLossValueChanged(
        val value: TextFieldValue,
    ) : InstrumentUiEvent

    class StartCloseAtLossValidation(
        val value: TextFieldValue,
    ) : InstrumentUiEvent

    class CloseAtLossSwitchStateChanged(
        val enabled: Boolean,
    ) : InstrumentUiEvent

    class CloseAtProfitValueChanged(
        val value: TextFieldValue,
    ) : InstrumentUiEvent

    class StartCloseAtProfitValidation(
        val value: TextFieldValue,
    ) : InstrumentUiEvent

    class CloseAtProfitSwitchStateChanged(
        val enabled: Boolean,
    ) : InstrumentUiEvent

    class VolumeValueChanged(
        val value: TextFieldValue,
    ) : InstrumentUiEvent

    class StartVolumeValidation(
        val value: TextFieldValue,
    ) : InstrumentUiEvent

    /**
     * plusSelected is true for the plus button and false for minus; the same convention holds for
     * the three stepper events below.
     */
    class PlusOrMinusRateClicked(
        val plusSelected: Boolean,
    ) : InstrumentUiEvent

    class PlusOrMinusCloseAtLossClicked(
        val plusSelected: Boolean,
    ) : InstrumentUiEvent

    class PlusOrMinusCloseAtProfitClicked(
        val plusSelected: Boolean,
    ) : InstrumentUiEvent

    class PlusOrMinusVolumeClicked(
        val plusSelected: Boolean,
    ) : InstrumentUiEvent

    object TradeActionButtonClicked : InstrumentUiEvent

    object ShowRateInfo : InstrumentUiEvent

    object ShowCloseAtLossInfo : InstrumentUiEvent

    object ShowCloseAtProfitInfo : InstrumentUiEvent

    object ChartTypeSheetShown : InstrumentUiEvent

    class ChartTypeClicked(val chartType: ChartUiType) : InstrumentUiEvent

    class TabShown(val instrumentTab: InstrumentState.Data.InstrumentTab) : InstrumentUiEvent

    /**
     * Wraps a TradingViewEvent so chart callbacks enter the same event stream as screen taps.
     */
    class ChartEventHappened(
        val event: TradingViewEvent
    ) : InstrumentUiEvent

    object BuyClicked : InstrumentUiEvent

    object SellClicked : InstrumentUiEvent

    class ResolutionClicked(val resolution: TradingViewConfiguration.Resolution) : InstrumentUiEvent

    object ShowNoEnoughMoney : InstrumentUiEvent

    object HideNoEnoughMoney : InstrumentUiEvent

    object MakeDeposit : InstrumentUiEvent

    data object HighLowRetryClicked : InstrumentUiEvent

    /**
     * dateMillis is nullable, so a handler must accept a selection that carries no date.
     */
    class DateSelected(val dateMillis: Long?) : InstrumentUiEvent

    /**
     * hour and minute are plain Ints with no range check in this event.
     */
    class TimeSelected(val hour: Int, val minute: Int) : InstrumentUiEvent
}
