package com

import kotlinx.coroutines.flow.FlowCollector

internal class MappingCollector(
    private val downstream: FlowCollector<MetricsWidget.Loaded>
) : FlowCollector<Metrics> {

    /**
     * Each value is emitted straight through, with no filtering or buffering.
     */
    override suspend fun emit(value: Metrics) {
        // We transform the value and push it to the original downstream collector
        downstream.emit(MetricsWidget.Loaded(value))
    }
}
