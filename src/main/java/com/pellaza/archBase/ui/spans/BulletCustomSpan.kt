/*
 * Draws a filled black circle in the leading margin, vertically centered between the line's top
 * and bottom, but only on the line where this span begins, while every line the span covers is
 * indented by the circle's width plus a gap.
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

/** A span that draws a bullet in the leading margin of the line where the span starts. */
class BulletCustomSpan(

    @Px
    private val radius: Int = defaultRadius,

    @Px
    private val gap: Int = defaultGap,

    ) : LeadingMarginSpan {
    private val paint = Paint().apply {
        color = Color.BLACK
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    /**
     * The margin is the diameter plus the gap, so the defaults give about 2·2 + 8 = 12 dp in
     * pixels, the same on first and later lines.
     */
    override fun getLeadingMargin(first: Boolean): Int {
        return radius * 2 + gap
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

        // Layout calls this for each line the span covers, and comparing the span start with the
        // line start limits drawing to one bullet.
        if (spanned.getSpanStart(this) == start) {
            val centerY = (top + bottom) / 2f
            canvas.drawCircle((x + dir * radius).toFloat(), centerY, radius.toFloat(), this.paint)
        }
    }

    companion object {
        val defaultRadius = Screen.instance.dpToPx(2)
        val defaultGap = Screen.instance.dpToPx(8)
    }
}
