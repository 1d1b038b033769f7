/*
 * Bundles the offset, duration and start delay of a horizontal translation animation.
 */
package com.pellaza.archBase.databinding

internal data class AnimateTranslationXProperties(
    val deltaX: Float,
    val duration: Long,
    val startDelay: Long,
)
