/*
 * Copies each animated float from a ValueAnimator onto the alpha of the owning FadeAnimator's
 * target view, so the view fades frame by frame.
 */
package com;

import android.animation.ValueAnimator;

public final class AlphaAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
   public final FadeAnimator owner;

   public AlphaAnimatorListener(FadeAnimator owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      float alpha = (Float) animator.getAnimatedValue();
      this.owner.targetView.setAlpha(alpha);
   }
}
