/*
 * Flow collector that forwards each emitted value to a wrapped suspend function. Equality and hash
 * use that function, so two adapters over the same function compare equal.
 */
package com

class EmitFunctionAdapter(
    val function: suspend (Any?) -> Unit
) : FlowCollector<Any?>, FunctionAdapter {
    override suspend fun emit(value: Any?) {
        return function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return (other is FlowCollector<*> && other is FunctionAdapter) && functionDelegate == other.functionDelegate
    }

    override val functionDelegate: Function<*>
        get() = function

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

}
