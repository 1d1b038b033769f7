/*
 * Wraps a two-argument function as an emitter: emit forwards each value and continuation to it,
 * and equality and hashing compare the wrapped function.
 */
package com

class FunctionCollector(val function: Function2<Any?, b14, Any?>) : qw7, hc8 {
    override fun emit(value: Any?, continuation: b14): Any? {
        return function(value, continuation)
    }
    override fun equals(other: Any?): Boolean {
        return other is qw7 &&
            other is hc8 &&
            this.functionDelegate == other.functionDelegate
    }
    override val functionDelegate: yb8<*>
        get() = function
    override fun hashCode(): Int = functionDelegate.hashCode()
}
