/*
 * A generic FlowCollector that also implements FunctionAdapter, so it can expose a function
 * delegate.
 */
package com.pellaza.archBase.coroutines

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

class SamFlowCollector<T> : FlowCollector<T>, FunctionAdapter {
    override suspend fun emit(value: T) {
        TODO()
    }

    override fun equals(other: Any?): Boolean {
        if (other is FlowCollector<*> && other is FunctionAdapter) {
            TODO()
        }
        // Any object that is not both a FlowCollector and a FunctionAdapter is never equal to this
        // collector.
        return false
    }

    override fun getFunctionDelegate(): Function<*> = TODO()

    override fun hashCode(): Int = TODO()
}
