/*
 * One-off outcomes of the sheet's update: opening the fullscreen chart at a resolution, or showing
 * a timezone-locked toast.
 */
package com.dorledor.tradingViewChart.sheet.mvu

import com.dorledor.utils.tradingView.models.TradingViewConfiguration

sealed interface ChartSheetEffect {
    data class NavigateToFullscreenChart(val resolution: TradingViewConfiguration.Resolution) : ChartSheetEffect
    data object ShowTimezoneChangeProhibitedToast : ChartSheetEffect
}
