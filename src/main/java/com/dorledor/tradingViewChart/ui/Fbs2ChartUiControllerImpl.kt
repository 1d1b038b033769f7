/*
 * Carries out chart actions by sending JavaScript strings to the chart widget through the bridge
 * of the attached TradingViewChartController. chartController is assigned from outside after
 * construction. Until it is set, and while its bridge or jsEvaluator is null, every call does
 * nothing.
 */
package com.dorledor.tradingViewChart.ui

import androidx.compose.runtime.Stable
import com.dorledor.utils.tradingView.models.TradingViewChartType
import com.dorledor.utils.tradingView.utils.TradingViewChartController

@Stable
internal class Fbs2ChartUiControllerImpl : Fbs2ChartUiController {

    /**
     * Starts null; calls only reach the chart after the owner assigns it.
     */
    var chartController: TradingViewChartController? = null

    override fun setChartType(chartType: TradingViewChartType) {
        chartController?.let {
            it.bridge?.let { interop ->
                when (chartType) {
                    TradingViewChartType.Candles,
                    TradingViewChartType.Area,
                    TradingViewChartType.Bars,
                    TradingViewChartType.HollowCandles -> {
                        interop.jsEvaluator?.invoke("window.tvWidget.activeChart().setChartType(${chartType.code})")
                    }

                    is TradingViewChartType.Line -> {
                        // The price source override is sent after the type switch, and only when
                        // priceSource is non-null.
                        interop.jsEvaluator?.invoke("window.tvWidget.activeChart().setChartType(${chartType.code})")
                        chartType.priceSource?.let {
                            interop.jsEvaluator?.invoke("window.tvWidget.activeChart().applyOverrides({'mainSeriesProperties.lineStyle.priceSource': '${it.value}'})")
                        }
                    }
                }
            }
        }
    }

    override fun insertIndicator() {
        chartController?.let {
            // Triggers the widget's 'insertIndicator' action by its id.
            it.bridge?.jsEvaluator?.invoke("window.tvWidget.activeChart().executeActionById('insertIndicator')")
        }
    }
}
