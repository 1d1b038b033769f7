/*
 * Base for animating a sheet that slides in from one of four sides, tracking its size, offset,
 * alpha, background and visibility in a State object. setTranslation turns a fraction into an
 * offset toward the chosen side, where 1 gives 0 and 0 gives the full width or height, and
 * setAlpha stores the alpha. Both write to State first and push the value to the target view only
 * when a target is set. Subclasses can override onSideChanged, which does nothing here.
 */
package com;

import android.graphics.drawable.ColorDrawable;
import android.view.animation.PathInterpolator;

public abstract class SlidingSheetAnimator {
    static {
        new PathInterpolator(0.0f, 0.0f, 0.0f, 1.0f);
        new PathInterpolator(0.6f, 0.0f, 1.0f, 1.0f);
        new PathInterpolator(0.0f, 0.0f, 0.2f, 1.0f);
        new PathInterpolator(0.4f, 0.0f, 1.0f, 1.0f);
    }

    public Callback callback;
    public EasingCurve hideEasing;
    public EasingCurve showEasing;
    /**
     * One of 1, 2, 4 or 8, checked in the constructor; it picks the axis and the sign used by
     * setTranslation.
     */
    public final int side;
    public final State state;

    /**
     * Mutable record of the sheet's size, offset, alpha, background and visibility, plus the
     * target that the setters push changes to.
     */
    public static final class State {
        public float alpha;
        public ColorDrawable background;
        public int height;
        public EasingCurve interpolator;
        public Target target;
        public float translationX;
        public float translationY;
        public boolean visible;
        public int width;

        public interface Target {
        }

    }

    public SlidingSheetAnimator(int side) {
        State state = new State();
        // width and height start at -1 until set, so a translation computed earlier uses -1 as the
        // size: fraction 0 on side 4 gives translationX -1.
        state.width = -1;
        state.height = -1;
        EasingCurve easingStandard = EasingCurve.STANDARD;
        state.interpolator = easingStandard;
        state.visible = false;
        state.background = null;
        state.translationX = 0.0f;
        state.translationY = 0.0f;
        state.alpha = 1.0f;
        this.state = state;
        this.showEasing = easingStandard;
        this.hideEasing = easingStandard;
        this.callback = null;
        // Any other side value is rejected before the side field is assigned.
        if (side != 1 && side != 2 && side != 4 && side != 8) {
            Exceptions.fail(Strings.prefixed(side, "Unexpected side: "));
            throw null;
        }
        this.side = side;
    }

    public void onSideChanged(int direction) {
    }

    public final void setAlpha(float fraction) {
        float scaled = fraction * 1.0f;
        State state = this.state;
        // An unchanged alpha returns early, so the view is touched only on a real change.
        if (state.alpha == scaled) {
            return;
        }
        state.alpha = scaled;
        // The new alpha stays in State even without a target; when a target exists it must be a
        // ViewTarget, or the cast throws ClassCastException.
        State.Target target = state.target;
        if (target == null) {
            return;
        }
        ((ViewTarget) target).view.setAlpha(scaled);
    }

    /**
     * Sides 1 and 2 use negative offsets on X and Y, sides 4 and 8 positive ones, each equal to (1
     * - fraction) times the size: with width 400 and fraction 0.25, side 1 gives -300 and side 4
     * gives 300, while fraction 1 gives 0 on every side.
     */
    public final void setTranslation(float fraction) {
        float scaled = fraction * 1.0f;
        State state = this.state;
        int side = this.side;
        if (side != 1) {
            if (side != 2) {
                if (side != 4) {
                    if (side != 8) {
                        // Any other side changes nothing, and the constructor already rejects such
                        // values.
                        return;
                    }
                    float height = (1.0f - scaled) * state.height;
                    // Each branch returns early when the offset is unchanged and stores the new
                    // offset before checking for a target, as setAlpha does.
                    if (state.translationY == height) {
                        return;
                    }
                    state.translationY = height;
                    State.Target target = state.target;
                    if (target == null) {
                        return;
                    }
                    ((ViewTarget) target).view.setTranslationY(height);
                    return;
                }
                float width = (1.0f - scaled) * state.width;
                if (state.translationX == width) {
                    return;
                }
                state.translationX = width;
                State.Target target2 = state.target;
                if (target2 == null) {
                    return;
                }
                ((ViewTarget) target2).view.setTranslationX(width);
                return;
            }
            float height2 = -(1.0f - scaled) * state.height;
            if (state.translationY == height2) {
                return;
            }
            state.translationY = height2;
            State.Target target3 = state.target;
            if (target3 == null) {
                return;
            }
            ((ViewTarget) target3).view.setTranslationY(height2);
            return;
        }
        float width2 = -(1.0f - scaled) * state.width;
        if (state.translationX == width2) {
            return;
        }
        state.translationX = width2;
        State.Target target4 = state.target;
        if (target4 == null) {
            return;
        }
        ((ViewTarget) target4).view.setTranslationX(width2);
    }
}
