package com.pellaza.archBase.ui.spans

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ColoredClickableSpan : ClickableSpan() {

    override fun onClick(v: View) {
    }

    // Replaces the default link color and removes the underline
    override fun updateDrawState(ds: TextPaint) {
        // super sets the link color and underline, so these overrides must come after it.
        val textColor = ds.color
        super.updateDrawState(ds)
        ds.color = textColor
        ds.isUnderlineText = false
    }

}
