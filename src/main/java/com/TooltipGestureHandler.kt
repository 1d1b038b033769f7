/*
 * Hover handler that shows a tooltip when a mouse pointer enters and dismisses it when the pointer
 * exits. It reads events in the Main pass in an endless loop for as long as pointer input is
 * active. Because show suspends, it runs in a child coroutine of the surrounding scope, so the
 * loop keeps reading events; dismiss is called directly.
 */
package com

import androidx.compose.foundation.MutatePriority
import androidx.compose.material3.TooltipState
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.PointerType
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal class TooltipGestureHandler(private val tooltipState: TooltipState) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        coroutineScope {
            awaitPointerEventScope {
                while (true) {
                    val pointerEvent = awaitPointerEvent(pass = PointerEventPass.Main)
                    // Only the first change's pointer type is checked, so touch and stylus events
                    // are skipped entirely.
                    if (pointerEvent.changes[0].type != PointerType.Mouse) {
                        continue
                    }
                    if (pointerEvent.type == PointerEventType.Enter) {
                        // Launched in its own coroutine so that its suspension does not block the
                        // next Exit event from being handled.
                        launch { tooltipState.show(MutatePriority.UserInput) }
                    } else if (pointerEvent.type == PointerEventType.Exit) {
                        tooltipState.dismiss()
                    }
                }
            }
        }
    }
}
