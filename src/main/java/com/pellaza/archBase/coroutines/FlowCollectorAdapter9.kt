/*
 * Adapts a suspending lambda to FlowCollector, handing every emitted value to it, and exposes that
 * lambda as its function delegate for equality and hashing.
 */
package com.pellaza.archBase.coroutines

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

class FlowCollectorAdapter9(
    private val function: suspend (Any?) -> Unit,
) : FlowCollector<Any?>, FunctionAdapter {
    override suspend fun emit(value: Any?) = function(value)

    /**
     * Matches any collector that is also a FunctionAdapter with an equal delegate, so another
     * adapter class wrapping the same function compares equal to this one.
     */
    override fun equals(other: Any?): Boolean =
        other is FlowCollector<*> && other is FunctionAdapter && function == other.getFunctionDelegate()

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = function.hashCode()
}
