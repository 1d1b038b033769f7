/*
 * Wraps a suspending lambda as a FlowCollector and hands each emitted value to it. Equality and
 * hashing use the wrapped function.
 */
package com

import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

class FlowCollectorAdapter2(private val function2: suspend (Any?) -> Unit) :
  FlowCollector<Any?>, FunctionAdapter {
  override suspend fun emit(value: Any?) {
    return function2.invoke(value)
  }

  /**
   * Equal only to an object that is both a FlowCollector and a FunctionAdapter and wraps the same
   * delegate.
   */
  override fun equals(other: Any?): Boolean {
    val otherFlowCollector = other as? FlowCollector<*>
    val otherFunctionAdapter = other as? FunctionAdapter
    return if (otherFlowCollector != null && otherFunctionAdapter != null)
      functionDelegate == otherFunctionAdapter.functionDelegate
    else false
  }

  override fun hashCode(): Int {
    return functionDelegate.hashCode()
  }

  override val functionDelegate: Function<*>
    get() = function2
}
