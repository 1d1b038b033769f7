/*
 * Describes a motion transition by its id, whether to play it reversed, and an optional duration.
 */
package com.pellaza.archBase.databinding

internal data class MotionTransition(
    val transitionId: Int,
    val isReverseDirection: Boolean,
    val duration: Long?,
)
