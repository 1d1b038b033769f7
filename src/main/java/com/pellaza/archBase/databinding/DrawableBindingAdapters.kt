package com.pellaza.archBase.databinding

import android.graphics.drawable.Drawable
import android.widget.TextView

/**
 * Applies the four relative compound drawables (start, top, end, bottom) to [textView].
 */
internal fun applyCompoundDrawables(
    textView: TextView,
    drawables: Array<Drawable?>,
) {
    // drawables needs at least four entries or this throws; a null slot clears that side.
    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
        drawables[0], drawables[1], drawables[2], drawables[3])
}
