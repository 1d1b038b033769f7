/*
 * Starts an orderList trace and stores it in the shared ref. Then it launches the one-minute
 * deadline on the repo scope and keeps that job in jobRef.
 */
package com

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PendingOrdersStreamCoroutine(
    val orderListRef: Ref<Trace2?>,
    val jobRef: Ref<Job?>,
    val repo: TradingStreamRepo,
) : suspend (FlowCollector<*>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>) {
        orderListRef.value = Analytics.startTrace("orderList", "app.transaction")
        val newJob = repo.scope.launch(block = PendingOrdersDeadlineCoroutine(orderListRef))
        jobRef.value = newJob
    }
}
