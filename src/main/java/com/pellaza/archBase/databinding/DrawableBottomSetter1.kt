/*
 * Writes the vector into index 3 (bottom) of the caller's drawable array in place, then reapplies
 * all four. The array needs at least four entries.
 */
package com.pellaza.archBase.databinding

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

private val DrawableBottomSetter1: (TextView, VectorDrawableCompat, Array<Drawable?>) -> Unit =
    { textView, vector, compoundDrawables ->
        with(compoundDrawables) {
            this[3] = vector
        }
        applyCompoundDrawables(textView, compoundDrawables)
    }
