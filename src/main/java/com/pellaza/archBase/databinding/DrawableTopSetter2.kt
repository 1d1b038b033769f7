/*
 * Replaces the top drawable by writing index 1 of the caller's array and resetting all four
 * compound drawables. The other three keep whatever the array holds.
 */
package com.pellaza.archBase.databinding

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

private val DrawableTopSetter2: (TextView, VectorDrawableCompat, Array<Drawable?>) -> Unit =
    { textView, vector, compoundDrawables ->
        with(compoundDrawables) {
            this[1] = vector
        }
        applyCompoundDrawables(textView, compoundDrawables)
    }
