/*
 * Sets the click count for a new press by comparing it with the previous press, which ClickCounter
 * keeps between calls, then sends precise pointers with matching buttons to mouse selection and
 * other pointers to touch handling.
 */
package com

// Handles one gesture: counts consecutive clicks, then routes the down event to mouse or touch selection.
private suspend fun PointerEventScope.awaitSelectionGestures(
    gestureState: ClickCounter,
    hapticFeedback: MouseSelectionListener,
    onGesture: DragListener,
) {
    val event = awaitDown()
    val state = gestureState.viewConfig
    val lastUpEvent = gestureState.previousChange
    val currentEvent = event.changes[0]
    // A press counts as a repeat only within the double-tap timeout and the touch slop for the
    // previous pointer's type; otherwise the count resets to 1.
    if (lastUpEvent != null && currentEvent.uptimeMillis - lastUpEvent.uptimeMillis < state.doubleTapTimeoutMillis()) {
        val closeTolerance = touchSlopFor(state, lastUpEvent.type)
        val positionDelta = lastUpEvent.position.minus(currentEvent.position)
        if (positionDelta.getDistance() < closeTolerance) {
            gestureState.clicks++
        } else {
            gestureState.clicks = 1
        }
    } else {
        gestureState.clicks = 1
    }
    // Stored after counting so the next press compares against this one.
    gestureState.previousChange = currentEvent
    val isPrecise = event.isPrecisePointer()
    if (isPrecise) {
        // A precise pointer failing this mask, or with consumed changes, falls through and is
        // handled by neither path.
        if ((event.buttons and 0x21) != 0) {
            val anyConsumed = event.changes.any { it.isConsumed() }
            if (!anyConsumed) {
                selectWithMouse(hapticFeedback, gestureState, event)
                return
            }
        }
    }
    if (!isPrecise) {
        // touch path: first press vs. repeated press
        val clicks = gestureState.clicks
        if (clicks == 1) {
            handleFirstTouch(onGesture, event)
        } else {
            handleRepeatedTouch(onGesture, event, clicks)
        }
    }
}
