/*
 * Animates a scroll of a fixed distance inside a ScrollScope by feeding each frame's increment to
 * scrollBy, with previousValue holding the running total that scrollBy reports as consumed.
 */
package com

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animate
import androidx.compose.foundation.gestures.ScrollScope
import kotlin.jvm.internal.Ref

class AnimateScrollByContinuation(
    private val distance: Float,
    private val animationSpec: AnimationSpec<Float>,
    private val previousValue: Ref.FloatRef,
) {
    suspend operator fun invoke(scope: ScrollScope) {
        // Each frame scrolls the gap between the animated value and the consumed total, so
        // whatever one frame fails to consume is added to the next frame's delta.
        animate(
            initialValue = 0f,
            targetValue = distance,
            animationSpec = animationSpec,
        ) { currentValue, _ ->
            previousValue.element += scope.scrollBy(currentValue - previousValue.element)
        }
    }
}
