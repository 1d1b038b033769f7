package com.dorledor.onboarding.manager.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.geometry.Rect

/**
 * Each edge animates on its own from its start value, while bounds stays as passed.
 */
internal class AnimateCoordinates(
    left: Float,
    top: Float,
    right: Float,
    bottom: Float,
    val bounds: Rect,
) {
    val animatedLeft = Animatable(left)
    val animatedTop = Animatable(top)
    val animatedRight = Animatable(right)
    val animatedBottom = Animatable(bottom)
}
