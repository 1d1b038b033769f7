/*
 * Draws a green check mark made of two 2 px strokes in the leading margin of the span's first
 * line, and indents every line the span covers by the mark's size plus a gap.
 */
package com.pellaza.archBase.ui.spans

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import androidx.annotation.Px
import com.pellaza.archBase.ui.Screen

class FbsCheckSpan(

    @Px
    private val size: Int = defaultSize,

    @Px
    private val gap: Int = defaultGap,

    ) : LeadingMarginSpan {

    private val paint = Paint().apply {
        color = Color.GREEN
        style = Paint.Style.FILL
        isAntiAlias = true
        strokeWidth = 2f
    }

    override fun getLeadingMargin(first: Boolean): Int {
        return size + gap
    }

    override fun drawLeadingMargin(
        canvas: Canvas,
        paint: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        val spanned = text as Spanned

        // Each line of the span triggers a call here, so only the line that starts at the span
        // start gets a mark.
        if (spanned.getSpanStart(this) == start) {
            val centerY = (top + bottom) / 2f
            // dir is -1 in right-to-left layouts, so the center sits half a size inside the margin
            // on either side; with x 0, dir 1 and size 18 the center is 9.
            val centerX = (x + dir * (size / 2)).toFloat()
            // The first stroke runs from the left edge at mid height down to the center bottom,
            // and the second stroke rises from there to the top right.
            canvas.drawLine(centerX - size / 2, centerY, centerX, centerY + size / 2, this.paint)
            canvas.drawLine(centerX, centerY + size / 2, centerX + size / 2, centerY - size / 2, this.paint)
        }
    }

    companion object {
        val defaultSize = Screen.instance.dpToPx(6)
        val defaultGap = Screen.instance.dpToPx(10)
    }
}
