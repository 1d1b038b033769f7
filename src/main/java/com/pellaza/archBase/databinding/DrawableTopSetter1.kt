/*
 * Puts the vector in index 1, the top slot, of the passed array, which is modified in place. It
 * then reapplies start, top, end and bottom together.
 */
package com.pellaza.archBase.databinding

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

private val DrawableTopSetter1: (TextView, VectorDrawableCompat, Array<Drawable?>) -> Unit =
    { textView, vector, compoundDrawables ->
        with(compoundDrawables) {
            this[1] = vector
        }
        applyCompoundDrawables(textView, compoundDrawables)
    }
