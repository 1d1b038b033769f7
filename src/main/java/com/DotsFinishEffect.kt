package com

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/**
 * Slides one dot to the row centre. Only the dot with the last index reports completion.
 */
class DotsFinishEffect(
    private val anim: Animatable<Float, AnimationVector1D>,
    private val index: Int,
    private val animations: List<Animatable<Float, AnimationVector1D>>,
    private val onFinished: () -> Unit,
    private val size: Int
) {
    suspend fun run(density: Density) {
        // Each dot takes 34dp (14dp dot plus 10dp padding on both sides); move it to the row centre.
        val labelX = (size * 34f / 2f) - (34f * index) - 17f
        val offset = with(density) { labelX.dp.toPx() }
        anim.animateTo(offset, tween(250))
        // Every dot uses the same 250 ms tween, so the last index finishing stands for the whole
        // group.
        if (index == animations.size - 1) {
            onFinished()
        }
    }
}
