package com

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * For every gesture, waits for a change on the main pass and then checks it on the initial pass.
 * When that check returns false and [selectionManager] holds a selection, [onClearSelection]
 * is invoked.
 */
class SelectionPointerInputHandler(
    val selectionManager: TextSelectionManager,
    val onClearSelection: ClearSelectionCallback,
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        awaitEachGesture {
            val change = awaitDownChange(PointerEventPass.Main)

            // The initial pass reaches ancestors before descendants, which is the reverse of the
            // main pass.
            val anyConsumed = awaitConsumed(change, PointerEventPass.Initial)

            // A gesture that something consumed never clears, even with no selection.
            if (!anyConsumed) {
                if (selectionManager.selection != null) onClearSelection.invoke()
            }
        }
    }
}
