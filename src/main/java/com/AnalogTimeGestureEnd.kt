package com

import androidx.compose.animation.core.AnimationResult
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D

/** Animates the picker state towards [targetValue] using [animationSpec]. */
internal suspend fun AnalogTimeGestureEnd(
  state: AnalogTimePickerState,
  targetValue: Float,
  animationSpec: AnimationSpec<Float>
): AnimationResult<Float, AnimationVector1D> =
  state.anim.animateTo(targetValue, animationSpec)
