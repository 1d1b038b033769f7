/*
 * Feeds the controller's chart data state into a ChartStateCollector, and returns early when the
 * model or its state is null.
 */
package com

class ChartInitializeCollector(
    private val controller: TradingViewChartController,
) {
    suspend operator fun invoke() {
        val chartModel = controller.chartModel ?: return
        val chart = chartModel.dataState ?: return
        chart.collect(ChartStateCollector(controller))
    }

}
