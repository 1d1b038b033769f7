/*
 * Callback that writes false into the shared Compose visibility state, hiding whatever reads it.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.runtime.MutableState

internal class HideVisibleStateAction(private val visibleState: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        visibleState.value = false
    }
}
