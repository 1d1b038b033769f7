/*
 * Moves an anchored draggable toward the anchor that anchorFor picks for the velocity value,
 * choosing between a plain animation and a decay animation. It returns early when no anchor is
 * found or the position already equals it. It uses runAnimateTo when the fling points away from
 * the target, is zero, or would stop short of it. Otherwise it runs a decay animation whose frames
 * go to DecayAnimationFrame. anchorOffset is reset to 0 after each plain animation.
 */
package com

import kotlin.jvm.internal.Ref

suspend fun animateToWithDecay(
    anchoredDraggableState: AnchoredDraggableState<Any?>,
    initialVelocity: Float,
    decayAnimationSpec: DecayAnimationSpec<Float>,
    anchorOffset: Ref.FloatRef,
    positionalEasing: SchemaSource<Float>,
    anchoredState: AnchoredState,
    mutatorScope: MutatorScope,
    velocity: Any?,
) {
    // A NaN target means no anchor applies, so nothing is animated.
    val target = with(mutatorScope) { anchoredState.anchorFor(velocity) }
    if (target.isNaN()) return

    val current = anchoredDraggableState.animatable.currentValue()
    val start =
        Ref.FloatRef().also {
            // An unset (NaN) current value is treated as position 0.
            it.element = if (current.isNaN()) 0f else current
        }
    if (start.element == target) return

    suspend fun runAnimateWithDecay() {
        anchoredDraggableState.runAnimateTo(
            velocity = initialVelocity,
            target = velocity,
            mutatorScope = mutatorScope,
            anchoredState = anchoredState,
            animationSpec = decayAnimationSpec,
        )
    }

    // The product is negative only when the signs differ: start 0, target 100 and velocity -500
    // give -50000, so the fling heads away from the target.
    val movingRight = (target - start.element) * initialVelocity < 0
    if (movingRight || initialVelocity == 0f) {
        // the velocity points away from the target or is zero, so the decay
        // cannot reach it: animate to the target instead.
        runAnimateWithDecay()
        anchorOffset.element = 0f
        return
    }

    val decayTarget = calculateDecayTarget(positionalEasing, start.element, initialVelocity)
    // The test depends on direction: start 0, velocity 800, target 100 and a projected stop at 150
    // pass it and take the decay path, while a stop at 80 falls back to runAnimateTo.
    if (if (initialVelocity > 0f) decayTarget >= target else decayTarget <= target) {
        // the decay reaches or passes the target, so animate with the decay spec.
        val decay = calculateDecay(start.element, initialVelocity)

        run {
            animateWithDecayTo(decay, positionalEasing, false, DecayAnimationFrame(target, start, mutatorScope, anchorOffset))
        }
    } else {
        runAnimateWithDecay()
        anchorOffset.element = 0f
    }
}
