package com

/**
 * Scale part of an animated transition.
 */
internal data class Scale(
    val scale: Float,
    val transformOrigin: TransformOrigin,
    val animationSpec: AnimationSpec<Float>
)
