/*
 * Passes each value through the suspend mapper and emits the result downstream in arrival order.
 */
package com

import kotlinx.coroutines.flow.FlowCollector

class MappedFlowCollector<T>(
    @JvmField val collector: FlowCollector<T>,
    @JvmField val mapper: suspend (Any?) -> T
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        collector.emit(mapper(value))
    }
}
