/*
 * Wraps a suspending lambda as a FlowCollector that passes each emitted value to it, and bases
 * equality and hashing on the wrapped lambda, so adapters around the same function compare equal.
 */
package com

import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapter for implementing [FlowCollector] interface from suspending function.
 */
internal class FlowCollectorAdapter6<T>(private val function: suspend (T) -> Unit) : FlowCollector<T>,
    FunctionAdapter {
    override suspend fun emit(value: T) = function(value)

    override fun equals(other: Any?): Boolean {
        if ((other is FlowCollector<*>) && (other is FunctionAdapter))
            return functionDelegate == other.functionDelegate
        return false
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = functionDelegate.hashCode()
}
