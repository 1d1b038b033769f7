/*
 * Adapts a suspend function into a value collector; equality and hashing go by its function
 * delegate, so two wrappers around the same function count as equal.
 */
package com

class FunctionFlowCollector2(val function: suspend (value: Any?) -> Unit) : ValueCollector<Any?>, FunctionHolder {
    override suspend fun emit(value: Any?) = function(value)

    override fun equals(other: Any?): Boolean =
        other is ValueCollector<*> && other is FunctionHolder
                && functionDelegate == (other as FunctionHolder).functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()

    override val functionDelegate: FunctionDelegate<*>
        get() = function
}
