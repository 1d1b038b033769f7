/*
 * Base for constraint helper views that can push their own visibility and elevation onto other
 * views in the same ConstraintLayout. Attribute parsing in i sets two flags. When the view
 * attaches inside a ConstraintLayout, those flags decide which properties are copied to each view
 * looked up from a. Changing visibility or elevation on the helper re-runs e(), and subclasses may
 * override the empty onPreLayout hook.
 */
package com;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ConstraintHelperBase extends androidx.constraintlayout.widget.b {
    /**
     * Set from layout attributes in i and never cleared there, so once true it stays true.
     */
    public boolean applyVisibility;
    public boolean applyElevation;

    public ConstraintHelperBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void g(ConstraintLayout layout) {
        f(layout);
    }

    @Override
    public void i(AttributeSet attrs) {
        super.i(attrs);
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, Styleables.CONSTRAINT_LAYOUT);
            int count = ta.getIndexCount();
            for (int i = 0; i < count; i++) {
                int attr = ta.getIndex(i);
                // Only attribute indexes 6 and 22 matter; every other index in the array is
                // ignored.
                if (attr == 6) {
                    applyVisibility = true;
                } else if (attr == 22) {
                    applyElevation = true;
                }
            }
            // Recycled once after the loop, so the TypedArray must not be read past this point.
            ta.recycle();
        }
    }

    /**
     * Does nothing by default; subclasses override it.
     */
    public void onPreLayout(VirtualLayoutWidget measurer, int widthMeasureSpec, int heightMeasureSpec) {}

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With neither flag set, attaching does nothing beyond the superclass work.
        if (this.applyVisibility || applyElevation) {
            ViewParent parent = getParent();
            // Views are resolved through the parent, so a helper placed in any other parent type
            // changes nothing.
            if (parent instanceof ConstraintLayout) {
                ConstraintLayout layout = (ConstraintLayout) parent;
                int visibility = getVisibility();
                float elevation = getElevation();
                // Propagate this helper's visibility and elevation to the views it references
                for (int i = 0; i < b; i++) {
                    // Looks up the first b entries of a in the parent; entries with no matching
                    // view are skipped.
                    View viewById = layout.getViewById(a[i]);
                    if (viewById != null) {
                        if (applyVisibility) {
                            viewById.setVisibility(visibility);
                        }
                        // Elevation is added to each view's current translationZ rather than
                        // replacing it, and only when positive: elevation 4 on a view at
                        // translationZ 2 gives 6.
                        if (applyElevation && elevation > 0.0f) {
                            viewById.setTranslationZ(viewById.getTranslationZ() + elevation);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        // The superclass setter runs first, then e() is called.
        e();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        e();
    }
}
