/*
 * Watches the holder's hide flow and clears the shared content state's visible flag on each false
 * value; the call suspends for as long as the flow keeps emitting.
 */
package com

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ObserveHideJob(
    private val contentBlockHolder: ContentBlockHolder,
    private val refreshHolder: ContentState,
) {
    suspend fun run(coroutineScope: CoroutineScope) {
        contentBlockHolder.hideFlow.collect(
            HideCollector(
                refreshHolder = refreshHolder
            )
        )
    }

    private class HideCollector(
        private val refreshHolder: ContentState,
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // True values leave the visible flag as it is.
            if (!value) {
                refreshHolder.visible.value = false
            }
        }
    }

}
