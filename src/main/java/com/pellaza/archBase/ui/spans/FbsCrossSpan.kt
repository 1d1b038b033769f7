/*
 * Draws a red X made of two 2 px diagonal strokes in the leading margin of the span's first line,
 * and indents each line it covers by size plus gap; the class is open, but both margin methods are
 * final, so subclasses cannot change the mark.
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

open class FbsCrossSpan(

    @Px
    private val size: Int = defaultSize,

    @Px
    private val gap: Int = defaultGap,

    ) : LeadingMarginSpan {

    private val paint = Paint().apply {
        color = Color.RED
        style = Paint.Style.FILL
        isAntiAlias = true
        strokeWidth = 2f
    }

    final override fun getLeadingMargin(first: Boolean): Int {
        return size + gap
    }

    final override fun drawLeadingMargin(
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

        // Layout calls this for every covered line, and the X appears only on the line that begins
        // at the span start.
        if (spanned.getSpanStart(this) == start) {
            val centerY = (top + bottom) / 2f
            val centerX = (x + dir * (size / 2)).toFloat()
            // Both diagonals cross a size-by-size box around the center; with size 18, x 0 and dir
            // 1, the box spans x 0 to 18 and centerY ± 9.
            canvas.drawLine(centerX - size / 2, centerY + size / 2, centerX + size / 2, centerY - size / 2, this.paint)
            canvas.drawLine(centerX - size / 2, centerY - size / 2, centerX + size / 2, centerY + size / 2, this.paint)
        }
    }

    companion object {
        val defaultSize = Screen.instance.dpToPx(6)
        val defaultGap = Screen.instance.dpToPx(10)
    }
}
