/*
 * Commands the chart sheet's update step issues for work outside its state: applying indicators,
 * chart type or resolution, restoring settings, and storing the sheet height in whole units.
 */
package com.dorledor.tradingViewChart.sheet.mvu

import com.dorledor.tradingViewChart.ui.ChartUiType
import com.dorledor.utils.tradingView.models.TradingViewConfiguration

sealed interface ChartSheetCommand {
    data class SetIndicators(val indicators: List<String>) : ChartSheetCommand
    data object RestoreSettings : ChartSheetCommand
    data class SetChartType(val chartType: ChartUiType) : ChartSheetCommand
    data class SetResolution(val resolution: TradingViewConfiguration.Resolution) : ChartSheetCommand
    data class RememberSheetHeight(val height: Int) : ChartSheetCommand
}
