/*
 * Places the vector at index 0, the relative start slot, which is the left side only in
 * left-to-right layouts. The shared array is updated, then applied.
 */
package com.pellaza.archBase.databinding

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

private val DrawableLeftSetter1: (TextView, VectorDrawableCompat, Array<Drawable?>) -> Unit =
    { textView, vector, compoundDrawables ->
        with(compoundDrawables) {
            this[0] = vector
        }
        applyCompoundDrawables(textView, compoundDrawables)
    }
