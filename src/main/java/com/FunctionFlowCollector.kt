/*
 * Adapts a suspend lambda into a FlowCollector, forwarding each emitted value to it. Equality and
 * hashing follow the wrapped function.
 */
package com

import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

class FunctionFlowCollector(
    val function: suspend (Any?) -> Unit
) : FlowCollector<Any?>, FunctionAdapter {
    override suspend fun emit(value: Any?) = function(value)

    /**
     * Another collector is equal when it also implements FunctionAdapter and wraps an equal
     * function, whatever its concrete class.
     */
    override fun equals(other: Any?): kotlin.Boolean {
        if (other !is FlowCollector<*> || other !is FunctionAdapter) return false
        return (functionDelegate == other.functionDelegate)
    }

    override val functionDelegate: Function<*>
        get() = function

    override fun hashCode() = functionDelegate.hashCode()
}
