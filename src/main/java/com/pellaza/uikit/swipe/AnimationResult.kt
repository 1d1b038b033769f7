/*
 * Pairs the distance still left to scroll after an animation with the animation state it ended in.
 */
package com.pellaza.uikit.swipe

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector

internal data class AnimationResult<T, V : AnimationVector>(
    val remainingOffset: T,
    val currentAnimationState: AnimationState<T, V>,
)
