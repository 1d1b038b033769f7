/*
 * Turns each chart data state into the controller's loaded and error flags, and notifies readiness
 * whenever the state counts as loaded.
 */
package com

import kotlinx.coroutines.flow.FlowCollector

class ChartStateCollector(private val controller: TradingViewChartController) : FlowCollector<ChartDataSource.State> {
    override suspend fun emit(value: ChartDataSource.State) {
        emitState(value)
    }

    suspend fun emitState(state: ChartDataSource.State) {
        // Loaded means isLoaded is true and the active key's status is not LOADING, so a missing
        // status for that key also counts as loaded.
        val isInitialized = state.isLoaded && state.statuses[state.activeKey()] != LoadStatus.LOADING
        controller.isChartLoaded.emit(isInitialized)
        if (isInitialized) controller.chartReadyNotifier.notifyReady()

        controller.isChartError.emit(state.statuses[state.activeKey()] == LoadStatus.ERROR)
    }
}
