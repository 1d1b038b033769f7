/*
 * Events the chart reports back to the app; only IndicatorsUpdated carries data, as an array of
 * indicator strings.
 */
package com.dorledor.utils.tradingView.models

public sealed interface TradingViewEvent {
    public object NoDataError : TradingViewEvent
    public class IndicatorsUpdated(public val indicators: Array<String>) : TradingViewEvent
    public object IndicatorsDialogShown : TradingViewEvent
    public object AttemptToChangeTimezone : TradingViewEvent
}
