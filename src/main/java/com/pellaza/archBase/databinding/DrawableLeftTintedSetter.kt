/*
 * Writes the given drawable into index 0, the start position, of the passed array and applies it.
 * No tint is set in this lambda, and the array needs four entries.
 */
package com.pellaza.archBase.databinding

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

private val DrawableLeftTintedSetterLambda: (TextView, VectorDrawableCompat, Array<Drawable?>) -> Unit =
    { textView, drawable, compoundDrawables ->
        with(compoundDrawables) {
            this[0] = drawable
        }
        applyCompoundDrawables(textView, compoundDrawables)
    }
