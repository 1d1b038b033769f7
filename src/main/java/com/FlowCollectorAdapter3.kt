/*
 * Wraps a suspending lambda as a FlowCollector that passes each emitted value straight to it.
 */
package com

import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

class FlowCollectorAdapter3(
    private val function: suspend (Any?) -> Unit,
) : FlowCollector<Any?>,
    FunctionAdapter {
    override suspend fun emit(value: Any?) =
        function(value)

    /**
     * Equality and hashing go through the wrapped function, so two adapters over the same lambda
     * compare equal.
     */
    override fun equals(other: Any?): Boolean =
        other is FlowCollector<*> &&
            other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int =
        getFunctionDelegate().hashCode()

    override fun getFunctionDelegate(): Function<*> =
        function
}
