/*
 * Mirrors the holder's visibility flow into a Compose state and calls the callback whenever the
 * block is reported visible; the call suspends for as long as the flow keeps emitting.
 */
package com

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope

class ObserveVisibilityJob(
    private val contentBlockHolder: ContentBlockHolder,
    private val onVisible: () -> Unit,
    private val mutableState: MutableState<Boolean>,
) {
    suspend fun run(coroutineScope: CoroutineScope) {
        contentBlockHolder.visibilityFlow.collect(
            VisibilityCollector(
                mutableState = mutableState,
                onVisible = onVisible
            )
        )
    }

    private class VisibilityCollector(
        private val mutableState: MutableState<Boolean>,
        private val onVisible: () -> Unit,
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // The state takes every value, true or false, before the callback runs, so the
            // callback sees the updated state.
            mutableState.value = value
            if (value) {
                onVisible.invoke()
            }
        }
    }

}
