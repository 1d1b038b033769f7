/*
 * Runs a suspend action on each value that a snapshot-observed function yields, cancelling and
 * awaiting the previous run before launching the next. When any run's action returns, it cancels
 * the whole calling scope, which ends collection.
 */
package com

import androidx.compose.runtime.snapshotFlow
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Запускает [action] на каждое новое значение [work]: предыдущий запуск
 * отменяется и дожидается завершения. После завершения [action] отменяется вся область.
 */
class RestartableCollector(
  private val work: () -> Any?,
  private val action: suspend (Any?) -> Unit
) {
  suspend operator fun CoroutineScope.invoke() {
    val context = this
    // Holds the current run's job across emissions. It stays null until the first value arrives.
    val job = Ref.ObjectRef<Job>()

    snapshotFlow(work)
      .collect(Collector(job, context, action))
  }

  internal class Collector<T>(
    private val job: Ref.ObjectRef<Job>,
    private val context: CoroutineScope,
    private val action: suspend (T) -> Unit
  ) : FlowCollector<T> {
    override suspend fun emit(value: T) {
      val old = job.element
      if (old != null) {
        old.cancel(RestartSignal())
        // Joining makes sure the old action has fully stopped before the new one starts.
        old.join()
      }

      job.element = context.launch {
        action(value)

        context.cancel(RestartSignal())
      }
    }
  }
}
