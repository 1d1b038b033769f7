/*
 * Adapts a suspending function into a FlowCollector that forwards every emitted value to it, and
 * that compares equal to any FlowCollector adapter wrapping an equal function.
 */
package com

import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

class FunctionFlowCollector5(
    private val function: suspend (Any?) -> Unit,
) : FlowCollector<Any?>, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    override suspend fun emit(value: Any?) {
        function(value)
    }

    /**
     * Equality and hashCode both rest on functionDelegate, so they stay consistent with each
     * other.
     */
    override fun equals(other: Any?): Boolean {
        if (other is FlowCollector<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
