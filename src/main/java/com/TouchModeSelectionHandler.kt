/*
 * Reports touch mode on each pointer event, seen in the Initial pass, passing true unless
 * isMouseEvent() holds.
 */
package com

import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class TouchModeSelectionHandler(
    private val onTouchModeChange: (Boolean) -> Unit,
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        awaitPointerEventScope {
            // The loop has no exit, so only cancellation of the pointer-input coroutine ends it.
            while (true) {
                val event = awaitPointerEvent(PointerEventPass.Initial)
                onTouchModeChange(!event.isMouseEvent())
            }
        }
    }
}
