/*
 * Watches the holder's trigger flow and calls the supplied callback on each true value; the call
 * suspends for as long as the flow keeps emitting.
 */
package com

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ObserveTriggerJob(
    private val contentBlockHolder: ContentBlockHolder,
    private val onVisible: () -> Unit,
) {
    suspend fun run(coroutineScope: CoroutineScope) {
        contentBlockHolder.triggerFlow.collect(
            TriggerCollector(
                onVisible = onVisible
            )
        )
    }

    private class TriggerCollector(
        private val onVisible: () -> Unit,
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // False values are ignored, and each repeated true value calls the callback again.
            if (value) {
                onVisible.invoke()
            }
        }
    }
}
