/*
 * Holds a target Rect and four Animatables, started from the given width, height, left and top, so
 * each can animate separately.
 */
package com.dorledor.onboarding.manager.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.geometry.Rect

internal class AnimateCoordinates(
    width: Float,
    height: Float,
    left: Float,
    top: Float,
    val toBounds: Rect,
) {
    val animatedWidth = Animatable(width)
    val animatedHeight = Animatable(height)
    val animatedLeft = Animatable(left)
    val animatedTop = Animatable(top)
}
