/*
 * Drives a float value toward zero one frame at a time, suspending on the coroutine's monotonic
 * frame clock. The public fields isRunning, value, lastFrameTime and velocity are shared with the
 * frame callbacks built by animationStep and resetAnimation, which receive this instance. A single
 * call runs until the value is near zero, then spends at most one extra frame on a final reset.
 */
package com

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.monotonicFrameClock
import androidx.compose.ui.MotionDurationScale
import kotlinx.coroutines.currentCoroutineContext
import kotlin.math.abs
import kotlin.math.absoluteValue

internal class FloatAnimatable(animationSpec: AnimationSpec<Float>) {
    var isRunning = false
    var value = 0f
    private val animationState = animationSpec.vectorize(Float.VectorConverter)
    /**
     * Long.MIN_VALUE is the value restored after every run.
     */
    var lastFrameTime = Long.MIN_VALUE
    var velocity = ZeroValue

    /**
     * Starts animation from current state to 0f.
     */
    suspend fun animateToZero(
        internalUpdate: (Float) -> Unit,
        afterAwaitWithFrameNanos: () -> Unit,
    ) {
        // Throws IllegalStateException on overlapping calls, so two loops never drive the same
        // fields at once.
        check(!isRunning) { "animateToZero called while previous animation is running" }

        try {
            // The scale is read once per call, and a context without MotionDurationScale counts as
            // 1f.
            val scale = currentCoroutineContext()[MotionDurationScale]?.scaleFactor ?: 1f
            isRunning = true

            while (true) {
                // Values under 0.01 in magnitude end the loop: 0.005 stops, 0.02 takes another
                // frame, and a value already under 0.01 skips the loop entirely.
                if (abs(value) < 0.01f) {
                    break
                }

                currentCoroutineContext()
                    .monotonicFrameClock
                    .withFrameNanos(
                        animationStep(
                            this,
                            scale,
                            internalUpdate,
                        ),
                    )

                // Runs after every frame, including the reset frame below.
                afterAwaitWithFrameNanos()

                // With scale 0 only one frame runs here, and whatever value remains is left to the
                // reset frame.
                if (scale == 0f) {
                    break
                }
            }

            // Any nonzero remainder, below the threshold or left by a zero scale, gets exactly one
            // more frame with the resetAnimation callback.
            if (value.absoluteValue != 0f) {
                currentCoroutineContext()
                    .monotonicFrameClock
                    .withFrameNanos(
                        resetAnimation(
                            this,
                            internalUpdate,
                        ),
                    )

                afterAwaitWithFrameNanos()
            }
        } finally {
            lastFrameTime = Long.MIN_VALUE
            velocity = ZeroValue
            isRunning = false
        }
    }

    private companion object {
        val ZeroValue = AnimationVector1D(0f)
    }
}
