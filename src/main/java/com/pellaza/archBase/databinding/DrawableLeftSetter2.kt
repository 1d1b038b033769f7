/*
 * Overwrites index 0 of the caller's array, which is the start slot rather than a fixed left. It
 * then pushes all four drawables back onto the text view.
 */
package com.pellaza.archBase.databinding

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

private val DrawableLeftSetter2: (TextView, VectorDrawableCompat, Array<Drawable?>) -> Unit =
    { textView, vector, compoundDrawables ->
        with(compoundDrawables) {
            this[0] = vector
        }
        applyCompoundDrawables(textView, compoundDrawables)
    }
