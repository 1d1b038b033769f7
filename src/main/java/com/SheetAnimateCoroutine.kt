package com

// Animates the sheet from its current offset to the anchor of the target value.
internal fun sheetAnimateCoroutine(
    sheetState: SheetState,
    velocity: Float,
    animationSpec: AnimationSpec<Float>,
): suspend AnchoredDragScope.(DraggableAnchors<SheetValue>, SheetValue) -> Unit = { anchors, latestTarget ->
    val endValue = anchors.positionOf(latestTarget)
    if (!endValue.isNaN()) {
        // Reached only when the target has an anchor; a NaN start value becomes 0.
        var prev = if ((sheetState.d.j as ceg).c().isNaN()) 0.0f else (sheetState.d.j as ceg).c()
        // Each frame drags to the animated value and records it as the latest position.
        animate(prev, endValue, velocity, animationSpec) { value, currentVelocity ->
            dragTo(value, currentVelocity)
            prev = value
        }
    }
}
