/*
 * Wraps a suspend lambda as a FlowCollector that forwards every emitted value to it. Equality and
 * hashing use the wrapped lambda, so two adapters around the same lambda compare equal.
 */
package com

import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

internal class FlowCollectorAdapter(
    private val block: suspend (Any?) -> Unit,
) : FlowCollector<Any?>, FunctionAdapter {
    override suspend fun emit(value: Any?) {
        return block(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other is FlowCollector<*>) {
            if (other is FunctionAdapter) {
                // Only another FlowCollector that is also a FunctionAdapter can be equal, and only
                // when both wrap an equal delegate.
                return functionDelegate == other.functionDelegate
            }
        }
        return false
    }

    override val functionDelegate: Function<*>
        get() = this.block

    override fun hashCode(): Int {
        // Hashes the same delegate that equals compares, keeping the two consistent.
        return functionDelegate.hashCode()
    }
}
