/*
 * Wraps a suspend lambda as a FlowCollector that passes each emitted value to it. Equality and
 * hashCode both use functionDelegate, so two adapters around the same lambda compare equal.
 */
package com

import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

class FunctionAdapter2(val function: suspend (Any?) -> Unit) : FlowCollector<Any?>, FunctionAdapter {

    override suspend fun emit(value: Any?) {
        return function(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is FlowCollector<*>) return false
        if (other !is FunctionAdapter) return false
        return functionDelegate == other.functionDelegate
    }

    override val functionDelegate: Function<*>
        get() = function

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
