/*
 * Sets the behavior's field i to null once the animation ends. Android calls onAnimationEnd after
 * a cancel as well, so the field is cleared either way.
 */
package com;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

public final class HideBehaviorAnimListener extends AnimatorListenerAdapter {
    public final HideBottomViewOnScrollBehavior behavior;

    public HideBehaviorAnimListener(HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior) {
        this.behavior = hideBottomViewOnScrollBehavior;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.behavior.i = null;
    }
}
