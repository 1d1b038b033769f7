/*
 * Collects the flow into block while the owner is at least STARTED, cancels collection below that
 * state and restarts it on return; collect suspends until the lifecycle is destroyed.
 */
package com

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class LifecycleFlowCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: Flow<Any?>,
    private val block: suspend (Any?) -> Unit
) {
    suspend fun collect() {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect(EmitFunctionAdapter(block))
        }
    }
}
