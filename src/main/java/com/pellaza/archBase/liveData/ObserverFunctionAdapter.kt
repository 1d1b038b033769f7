/*
 * Adapts a Kotlin function to a LiveData Observer and forwards each change to it; equality and
 * hash follow the wrapped function, so two adapters built around one function count as equal.
 */
package com.pellaza.archBase.liveData

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

private class ObserverFunctionAdapter<T>(private val function: Function1<T, Unit>) : Observer<T>, FunctionAdapter {

    override val functionDelegate: Function<*>
        get() = function

    override fun onChanged(value: T) = function.invoke(value)

    /**
     * The other object must be both an Observer and a FunctionAdapter, and its delegate must equal
     * ours.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*>
                && other is FunctionAdapter
                && functionDelegate == (other as FunctionAdapter).functionDelegate
    }

    override fun hashCode(): Int = function.hashCode()
}
