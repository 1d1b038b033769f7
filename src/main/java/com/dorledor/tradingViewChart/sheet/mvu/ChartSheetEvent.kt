/*
 * Inputs the sheet's update accepts from outside the UI: chart type and resolution updates that
 * only change state, forwarded chart-library events, and a settings restore request; UI events
 * extend this type.
 */
package com.dorledor.tradingViewChart.sheet.mvu

import com.dorledor.tradingViewChart.ui.ChartUiType
import com.dorledor.utils.tradingView.models.TradingViewConfiguration
import com.dorledor.utils.tradingView.models.TradingViewEvent

sealed interface ChartSheetEvent {
    data class SetCurrentChartType(val chartType: ChartUiType) : ChartSheetEvent
    data class SetCurrentResolution(val resolution: TradingViewConfiguration.Resolution) : ChartSheetEvent
    data class TradingViewEventHappened(val event: TradingViewEvent) : ChartSheetEvent
    data object RestoreSettings : ChartSheetEvent
}
