package com

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold: each collect subscribes upstream anew, and every Metrics value is wrapped in Loaded.
 */
class MappedFlow2(private val upstream: Flow<Metrics>) : Flow<MetricsWidget.Loaded> {
    override suspend fun collect(collector: FlowCollector<MetricsWidget.Loaded>) {
        // We wrap the provided 'collector' inside our custom MappingCollector
        // This forces all upstream emissions to go through the transform function
        upstream.collect(MappingCollector(collector))
    }
}
