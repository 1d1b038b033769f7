/*
 * Wraps a raw two-argument function so it can serve as a FlowCollector, passing it each emitted
 * value plus the caller's continuation. Equality and hashing follow that function.
 */
package com

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Adapts a suspending function to [FlowCollector]; equality follows the wrapped function. */
class FlowCollectorAdapter4(
    @JvmField val function: Function2<Any?, Continuation<Any?>, Any?>
) : FlowCollector<Any?>, FunctionAdapter {
    override suspend fun emit(value: Any?): Any? {
        // The function may suspend by returning the suspension marker, or return its result
        // directly.
        return suspendCoroutineUninterceptedOrReturn { function.invoke(value, it) }
    }

    override fun equals(other: Any?): Boolean {
        return other is FlowCollector<*> &&
                other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }

    override fun hashCode() = functionDelegate.hashCode()

    override val functionDelegate: Function<*>
        get() = function
}
