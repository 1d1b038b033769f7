/*
 * Serves as its own completion continuation with an empty context. A suspension records the
 * pending continuation and value, then returns the suspended marker. Completion clears the pending
 * continuation and keeps the result.
 */
package com

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Continuation, который при приостановке запоминает продолжение и значение,
 * а при возобновлении сохраняет полученный результат.
 */
class SuspendableContinuation<T, R>: SuspendableScope<T, R>(), Continuation<R> {
  override val context: CoroutineContext
    get() = EmptyCoroutineContext

  lateinit var marker: SuspendableBlock
  var value: Any? = null
  var continuation: Continuation<Any?>? = null

  lateinit var result: Any

  override fun onSuspend(value: Unit, cont: ScopeContinuation): Any? {
    continuation = cont
    this.value = value
    return COROUTINE_SUSPENDED
  }

  override fun resumeWith(result: Result<R>) {
    continuation = null
    // This stores the Result wrapper itself, not the unwrapped value.
    this.result = result
  }
}
