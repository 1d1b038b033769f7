/*
 * Runs a two-phase fling that ends with offsetState at 0 or at maxOffset. performFling first lets
 * a fast fling decay through whatever distance it would travel beyond maxOffset. It then picks an
 * edge from the direction the decay ended in, or from the nearer half when nothing moved, and
 * springs the remaining distance there. Both phases scroll through ScrollScope.scrollBy in
 * per-frame deltas and stop early when a delta is not fully consumed. maxOffset must be set before
 * a fling, since both phases read it.
 */
package com.pellaza.uikit.swipe

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.calculateTargetValue
import androidx.compose.animation.core.copy
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.runtime.MutableFloatState
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.sign

@Suppress("CyclomaticComplexMethod")
internal class EdgeFlingBehavior(val offsetState: MutableFloatState) : FlingBehavior {
    /**
     * With the default of 0, every snap aims at offset 0.
     */
    var maxOffset: Float = 0f

    private val decaySpec: DecayAnimationSpec<Float> = exponentialDecay<Float>()

    private val springSpec: SpringSpec<Float> =
        spring<Float>(
            dampingRatio = Spring.DampingRatioNoBouncy,
            stiffness = Spring.StiffnessMediumLow,
        )

    // Decays towards the approach offset, then picks the remaining distance to the nearer edge.
    private suspend fun ScrollScope.runApproach(
        approachLeftover: Float,
        initialVelocity: Float,
    ): AnimationResult<Float, AnimationVector1D> {
        // Starting at 0 makes the state's value the distance travelled in this phase, not an
        // absolute offset.
        val animationState = AnimationState(initialValue = 0f, initialVelocity = initialVelocity)
        val result = animateDecay(approachLeftover, animationState, decaySpec)
        val currentState = result.currentAnimationState
        val finalValue = currentState.value

        // Example with maxOffset 200 and no movement: offset 120 gives 80 (toward 200), and offset
        // 60 gives -60 (toward 0); a positive end gives maxOffset minus offset, a negative one the
        // negated offset, and NaN falls to else.
        return when (sign(finalValue)) {
            0f -> {
                val remainingOffset =
                    if (offsetState.floatValue > (maxOffset / 2f)) {
                        maxOffset - offsetState.floatValue
                    } else {
                        -offsetState.floatValue
                    }

                AnimationResult(remainingOffset, currentState)
            }
            1f -> AnimationResult(maxOffset - offsetState.floatValue, currentState)
            -1f -> AnimationResult(-offsetState.floatValue, currentState)
            else -> AnimationResult(0f, currentState)
        }
    }

    @Suppress("NestedBlockDepth")
    private suspend fun ScrollScope.animateDecay(
        initialOffset: Float,
        animationState: AnimationState<Float, AnimationVector1D>,
        spec: DecayAnimationSpec<Float>,
    ): AnimationResult<Float, AnimationVector1D> {
        // Tracks how much of the decay has already been passed to scrollBy, so each frame scrolls
        // only the new part.
        var consumedOffset = 0f

        animationState.animateDecay(
            animationSpec = spec,
            sequentialAnimation = (animationState.value != 0f),
        ) {
            // Once the decay reaches or passes initialOffset, the last delta is clamped to it and
            // the animation ends; with initialOffset 0 this holds on the first frame and scrolls
            // nothing.
            if (abs(value) >= abs(initialOffset)) {
                val delta = value.clampToDirection(initialOffset) - consumedOffset

                val consumed = scrollBy(delta)
                // A shortfall over half a pixel means the scroll hit a limit, so the decay stops
                // there.
                if (abs(delta - consumed) > 0.5f) {
                    cancelAnimation()
                }
                cancelAnimation()
            } else {
                val delta = value - consumedOffset
                val consumed = scrollBy(delta)
                if (abs(delta - consumed) > 0.5f) {
                    cancelAnimation()
                }
                consumedOffset = value
            }
        }

        // runApproach reads only the returned state, not this remainder.
        val remainingOffset = initialOffset - consumedOffset
        return AnimationResult(remainingOffset, animationState)
    }

    @Suppress("NestedBlockDepth")
    private suspend fun ScrollScope.animateSnap(
        targetOffset: Float,
        cancelOffset: Float,
        animationState: AnimationState<Float, AnimationVector1D>,
        spec: AnimationSpec<Float>,
    ): AnimationResult<Float, AnimationVector1D> {
        // Kept to cap the final velocity after the spring.
        val startVelocity = animationState.velocity
        var consumedOffset = 0f

        // Both call sites pass a state whose value is 0, so sequentialAnimation is false here.
        animationState.animateTo(
            targetValue = targetOffset,
            animationSpec = spec,
            sequentialAnimation = animationState.value != 0f,
        ) {
            // Clamping to cancelOffset (the snap target here) keeps a spring overshoot from scrolling
            // past it; any clamped frame ends the snap.
            val projectedValue = value.clampToDirection(cancelOffset)
            val delta = projectedValue - consumedOffset
            val consumed = scrollBy(delta)
            // A scroll shortfall over half a pixel also ends the snap.
            if (abs(delta - consumed) > 0.5f || projectedValue != value) {
                cancelAnimation()
            }
            // Adds what scrollBy actually consumed, not the delta, so remainingOffset reflects a
            // blocked scroll.
            consumedOffset += consumed
        }
        // Caps the velocity so it is no larger than the start velocity in that velocity's
        // direction; a zero start velocity yields 0.
        val finalVelocity =
            animationState.velocity.clampToDirection(startVelocity)

        val remainingOffset = targetOffset - consumedOffset

        return AnimationResult(
            remainingOffset,
            animationState.copy(
                velocity = finalVelocity,
            ),
        )
    }

    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
        // Distance the fling would travel beyond maxOffset: a decay target of 500 with maxOffset
        // 200 gives 300, one of 150 gives 0.
        val decay =
            decaySpec
                .calculateTargetValue(0f, initialVelocity)
                .absoluteValue
                .minus(maxOffset)
                .coerceAtLeast(0f)

        // The velocity's sign restores the direction, e.g. 300 with a negative velocity becomes
        // -300.
        val approachOffset =
            if (decay != 0f) {
                decay * sign(initialVelocity)
            } else {
                decay
            }

        val approachResult = runApproach(approachOffset, initialVelocity)
        val snapTarget = approachResult.remainingOffset
        // copy keeps the approach's velocity while resetting value to 0, so the spring starts with
        // that momentum and measures its own distance from zero.
        val animationState = approachResult.currentAnimationState.copy(value = 0f)

        // Passing the target as cancelOffset too stops the spring from scrolling past the edge.
        val snapResult = animateSnap(snapTarget, snapTarget, animationState, springSpec)
        // FlingBehavior returns unconsumed velocity: the snap's end velocity if any offset is
        // left, otherwise 0.
        return if (snapResult.remainingOffset != 0f) {
            snapResult.currentAnimationState.velocity
        } else {
            0f
        }
    }

    companion object {
        // Limits the value so it does not pass the given bound in the bound's direction.
        private fun Float.clampToDirection(direction: Float): Float =
            when {
                direction == 0f -> 0f
                direction > 0f -> this.coerceAtMost(direction)
                else -> this.coerceAtLeast(direction)
            }
    }
}
