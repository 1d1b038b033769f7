package com

import kotlin.jvm.internal.FunctionAdapter

// Adapts a plain function to an EventHandler; two adapters are equal when they wrap the same function.
class FunctionObserver(val function: (Any?) -> Unit) : EventHandler<Any?>, FunctionAdapter {
    override fun handle(event: Any?) = function(event)

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Only the wrapped functions are compared, so any adapter around the same function is
        // equal.
        return if (other is EventHandler<*> && other is FunctionAdapter) {
            this.getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    /**
     * Hashes the same delegate equality compares, so equal adapters share a hash.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

}
