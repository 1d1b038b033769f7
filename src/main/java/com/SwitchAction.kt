/*
 * Zero-argument action whose behaviour depends on kind, casting target and holder to the types
 * that kind expects; a mismatched type throws ClassCastException.
 */
package com

import androidx.compose.runtime.MutableState

internal class SwitchAction(
    private val kind: Int,
    private val target: Any?,
    private val holder: Any?,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val currentHandlers = target as ActionHandlers
                val handlersState = holder as MutableState<ActionHandlers>
                val prevHandlers = handlersState.value
                // Writes the state only when the primary or secondary handler differs, avoiding a
                // write when neither has changed.
                if (currentHandlers.primary != prevHandlers.primary || currentHandlers.secondary != prevHandlers.secondary) {
                    handlersState.value = currentHandlers
                }
            }

            else -> {
                // Every kind other than 0 takes this branch.
                val inputState = target as InputState
                val expanded = holder as PopupState

                // Clears the text before collapsing the popup.
                inputState.update(InputText(""))
                expanded.setExpanded(false)
            }
        }
    }
}
