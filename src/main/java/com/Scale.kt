package com

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.ui.graphics.TransformOrigin
/**
 * Scale part of an animated transition.
 */
internal data class Scale(
    val scale: Float,
    val transformOrigin: TransformOrigin,
    val animationSpec: AnimationSpec<Float>
)
