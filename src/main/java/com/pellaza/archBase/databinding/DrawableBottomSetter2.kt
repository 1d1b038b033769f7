/*
 * Stores the vector in the bottom slot, index 3, of the passed array. It then sets start, top, end
 * and bottom on the text view from that array.
 */
package com.pellaza.archBase.databinding

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

private val DrawableBottomSetter2: (TextView, VectorDrawableCompat, Array<Drawable?>) -> Unit =
    { textView, vector, compoundDrawables ->
        with(compoundDrawables) {
            this[3] = vector
        }
        applyCompoundDrawables(textView, compoundDrawables)
    }
