/*
 * Wraps a function that takes a value and a Continuation as a FlowCollector. emit passes the
 * caller's continuation to it directly, so the function may either suspend or return at once.
 * Equality and hashing use the wrapped function, so two wrappers around the same function are
 * equal.
 */
package com

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

class FunctionFlowCollector3<T1>(
    @JvmField val function: Function2<T1, Continuation<Unit>, Any?>
) : FlowCollector<T1>, FunctionAdapter {
    override suspend fun emit(value: T1) {
        return suspendCoroutineUninterceptedOrReturn<Unit> { continuation -> function.invoke(value, continuation) }
    }

    override fun equals(other: Any?): Boolean {
        // Only objects that are both a FlowCollector and a FunctionAdapter can be equal to this
        // one.
        if ((other is FlowCollector<*>) && (other is FunctionAdapter)) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
