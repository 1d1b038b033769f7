/*
 * Passes a value on to the delegate only when it, cast to Account, has a nonzero id.
 */
package com

import kotlinx.coroutines.flow.FlowCollector

class FilteringFlowCollector<T>(
    val delegate: FlowCollector<T>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if ((value as Account).id != 0L) {
            delegate.emit(value)
        }
    }
}
