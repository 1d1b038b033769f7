/*
 * On each collect, runs the source through MappedFlowCollector, so every value is transformed
 * before it reaches the collector.
 */
package com

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(val source: SourceFlow, val transform: AbstractMapper) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        val mappedFlowCollector = MappedFlowCollector(collector, transform)
        source.collect(mappedFlowCollector)
    }
}
