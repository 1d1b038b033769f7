/*
 * One-off actions for the screen; PopScreen leaves it through navigation.
 */
package com.dorledor.tradingViewChart.fullScreenChart.mvu

internal sealed interface FullScreenChartEffect{
    object PopScreen : FullScreenChartEffect
}
