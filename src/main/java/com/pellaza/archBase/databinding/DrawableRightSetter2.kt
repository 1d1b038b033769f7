/*
 * Sets index 2, the end slot, of the caller's array to the vector and applies all four entries. An
 * array shorter than four entries throws.
 */
package com.pellaza.archBase.databinding

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

private val DrawableRightSetter2: (TextView, VectorDrawableCompat, Array<Drawable?>) -> Unit =
    { textView, vector, compoundDrawables ->
        with(compoundDrawables) {
            this[2] = vector
        }
        applyCompoundDrawables(textView, compoundDrawables)
    }
