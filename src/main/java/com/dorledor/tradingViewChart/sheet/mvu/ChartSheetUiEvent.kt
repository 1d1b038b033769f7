/*
 * User interface events for the sheet; they subtype the sheet events so the same update handles
 * them, and ChartSizeChanged carries the raw float height that the update rounds.
 */
package com.dorledor.tradingViewChart.sheet.mvu

import com.dorledor.tradingViewChart.ui.ChartUiType
import com.dorledor.utils.tradingView.models.TradingViewConfiguration

sealed interface ChartSheetUiEvent: ChartSheetEvent {
    data class ChartSizeChanged(val height: Float) : ChartSheetUiEvent
    data class ChartTypeClicked(val chartType: ChartUiType) : ChartSheetUiEvent
    data class ResolutionClicked(val resolution: TradingViewConfiguration.Resolution) : ChartSheetUiEvent
    class FullscreenChartClicked : ChartSheetUiEvent
    data object ChartTypeSheetShown : ChartSheetUiEvent
    data object ResolutionSheetShown : ChartSheetUiEvent
}
