/*
 * Places the vector at index 2, the relative end slot, so it lands on the right only in
 * left-to-right layouts. It then reapplies the changed array.
 */
package com.pellaza.archBase.databinding

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

private val DrawableRightSetter1: (TextView, VectorDrawableCompat, Array<Drawable?>) -> Unit =
    { textView, vector, compoundDrawables ->
        with(compoundDrawables) {
            this[2] = vector
        }
        applyCompoundDrawables(textView, compoundDrawables)
    }
