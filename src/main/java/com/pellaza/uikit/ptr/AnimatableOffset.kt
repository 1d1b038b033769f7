/*
 * Keeps a float offset in Compose state that is either set directly or animated; frames from the
 * separate Animatable are copied into that state, so readers only watch offsetState.
 */
package com.pellaza.uikit.ptr

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableFloatStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Stable
internal class AnimatableOffset(private val scope: CoroutineScope) {
    val animatable: Animatable<Float, AnimationVector1D> = Animatable(0f)
    val offsetState = mutableFloatStateOf(0f)
    val value: Float get() = offsetState.floatValue

    /**
     * Does not stop a running animation, whose next frame overwrites this value.
     */
    fun update(value: Float) {
        offsetState.floatValue = value
    }

    // Starts from the current offset and mirrors every animation frame into offsetState.
    fun animateTo(target: Float) {
        scope.launch {
            animatable.snapTo(offsetState.floatValue)
            animatable.animateTo(target) {
                // Here value is the Animatable's current frame, not this class's getter.
                offsetState.floatValue = value
            }
        }
    }
}
