/*
 * Offsets the end view of a transition instead of animating it: createAnimator shifts the view by
 * its own size and returns null, so no Animator runs, and the capture methods put nothing into
 * TransitionValues.
 */
package com.pellaza.archBase.ui.transition

import android.animation.Animator
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionValues

class TranslationTransition : Transition() {

    override fun captureEndValues(transitionValues: TransitionValues) {
        transitionValues.view.translationY
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        transitionValues.view.translationY
    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {

        if (endValues?.view?.id == 0) {
            if (Translation.X == null) endValues?.view?.width
            else endValues?.view?.height
        } else {
            // Translation.X is an enum constant, so this test is false, and the else branch sets
            // translationY to minus the height, for example -120f for a view 120 px tall.
            if (Translation.X == null) {
                endValues?.view?.translationX = -(endValues?.view?.width?.toFloat() ?: 0f)
            } else endValues?.view?.translationY = -(endValues?.view?.height?.toFloat() ?: 0f)
        }
        return null
    }

    enum class Translation(val code: String) {
        X("translationX"),
        Y("translationY")
    }
}
