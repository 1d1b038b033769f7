/*
 * Wraps a suspend function as a FlowCollector and forwards each emitted value to it. Equality and
 * hash go by the wrapped function, so two adapters around the same function compare equal.
 */
package com

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.FunctionAdapter

class FlowCollectorAdapter5(val function: suspend (Any?) -> Unit) :
    FlowCollector<Any?>, FunctionAdapter {

    override suspend fun emit(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is FlowCollector<*> || other !is FunctionAdapter) return false
        return functionDelegate == other.functionDelegate
    }

    override val functionDelegate: Function<*>
        get() = function

    override fun hashCode(): Int = functionDelegate.hashCode()
}
