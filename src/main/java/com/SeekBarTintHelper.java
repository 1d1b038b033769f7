/*
 * Adds a tick-mark drawable with optional tint to a TickSeekBar, on top of the progress tint
 * handling of its parent class. loadFromAttributes reads the thumb, tick mark, tint mode and tint
 * list from the seek bar style. applyTint puts any tint that was given onto a mutated tick mark,
 * and drawTickMarks paints the tick at evenly spaced points across the bar. The hasTint flags
 * record whether a value was present, so a null tint list from the style is still applied.
 */
package com;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.pellaza.pa.id.R;

public final class SeekBarTintHelper extends ProgressBarTintHelper {
    public boolean hasTintList;
    public boolean hasTintMode;
    public Drawable tickMark;
    public ColorStateList tintList = null;
    public PorterDuff.Mode tintMode = null;
    public final TickSeekBar seekBar;

    public SeekBarTintHelper(TickSeekBar tickSeekBar) {
        super(tickSeekBar);
        this.hasTintList = false;
        this.hasTintMode = false;
        this.seekBar = tickSeekBar;
    }

    @Override
    public final void loadFromAttributes(AttributeSet attributeSet, int i) {
        super.loadFromAttributes(attributeSet, R.attr.seekBarStyle);
        TickSeekBar view = this.seekBar;
        Context context = view.getContext();
        int[] attrs = Styleables.SEEK_BAR;
        StyledAttributes attributes = StyledAttributes.obtain(context, attributeSet, attrs, R.attr.seekBarStyle);
        TypedArray typedArray = attributes.typedArray;
        ViewAttributes.saveAttributeData(view, view.getContext(), attrs, attributeSet, attributes.typedArray, R.attr.seekBarStyle);
        Drawable thumb = attributes.getDrawable(0);
        if (thumb != null) {
            view.setThumb(thumb);
        }
        Drawable tick = attributes.getDrawableIfKnown(1);
        // The old tick mark's callback is cleared before it is replaced, so it no longer points at
        // this view.
        Drawable drawable = this.tickMark;
        if (drawable != null) {
            drawable.setCallback(null);
        }
        this.tickMark = tick;
        if (tick != null) {
            tick.setCallback(view);
            tick.setLayoutDirection(view.getLayoutDirection());
            // A stateful tick mark is set to the view's current drawable state straight away.
            if (tick.isStateful()) {
                tick.setState(view.getDrawableState());
            }
            applyTint();
        }
        view.invalidate();
        if (typedArray.hasValue(3)) {
            this.tintMode = TintModes.parse(typedArray.getInt(3, -1), this.tintMode);
            this.hasTintMode = true;
        }
        if (typedArray.hasValue(2)) {
            this.tintList = attributes.getColorStateList(2);
            this.hasTintList = true;
        }
        // The tint values are read before recycle, and applyTint runs again afterwards so that a
        // tint read after the tick was set still reaches it.
        attributes.recycle();
        applyTint();
    }

    public final void applyTint() {
        Drawable drawable = this.tickMark;
        if (drawable != null && (this.hasTintList || this.hasTintMode)) {
            // mutate keeps the tint from changing other users of the same drawable state, and the
            // mutated copy replaces the stored tick mark.
            Drawable mutate = drawable.mutate();
            this.tickMark = mutate;
            if (this.hasTintList) {
                mutate.setTintList(this.tintList);
            }
            if (this.hasTintMode) {
                this.tickMark.setTintMode(this.tintMode);
            }
            if (this.tickMark.isStateful()) {
                this.tickMark.setState(this.seekBar.getDrawableState());
            }
        }
    }

    public final void drawTickMarks(Canvas canvas) {
        if (this.tickMark != null) {
            TickSeekBar view = this.seekBar;
            int max = view.getMax();
            if (max > 1) {
                int intrinsicWidth = this.tickMark.getIntrinsicWidth();
                int intrinsicHeight = this.tickMark.getIntrinsicHeight();
                // A negative intrinsic size gives a half-extent of 1. A 24 by 24 tick gets bounds
                // from -12 to 12, centred on the origin.
                int halfWidth = intrinsicWidth >= 0 ? intrinsicWidth / 2 : 1;
                int halfHeight = intrinsicHeight >= 0 ? intrinsicHeight / 2 : 1;
                this.tickMark.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
                // For example, a width of 300, padding of 10 on each side and max 4 give a spacing
                // of 70. Five ticks are then drawn at x 10, 80, 150, 220 and 290, centred
                // vertically. Nothing is drawn when max is 1 or less.
                float width = ((float) ((view.getWidth() - view.getPaddingLeft()) - view.getPaddingRight())) / max;
                int save = canvas.save();
                canvas.translate(view.getPaddingLeft(), view.getHeight() / 2);
                int i = 0;
                while (i <= max) {
                    this.tickMark.draw(canvas);
                    canvas.translate(width, 0.0f);
                    i++;
                }
                canvas.restoreToCount(save);
            }
        }
    }
}
