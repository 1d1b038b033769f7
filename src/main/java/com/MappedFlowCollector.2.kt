/*
 * Applies transform to each emitted value and forwards the result, in order, to the wrapped
 * collector.
 */
package com

import kotlinx.coroutines.flow.FlowCollector

class MappedFlowCollector(val collector: FlowCollector<Any>, val transform: AbstractMapper) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val mapped = transform.map(value)
        collector.emit(mapped)
    }
}
