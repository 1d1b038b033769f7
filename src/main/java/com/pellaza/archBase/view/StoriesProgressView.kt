/*
 * Draws a stories-style page indicator as a row of equal horizontal line segments, one per page,
 * centred vertically inside the padding. Callers set pageCount and currentPageIndex and then
 * trigger a redraw. Every segment uses the same paint. onMeasure claims the full offered width and
 * a height of the padding plus a small fixed band.
 */
package com.pellaza.archBase.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.view.animation.LinearInterpolator
import com.pellaza.archBase.ui.Screen
import com.pellaza.archBase.view.contract.IStoriesProgressWidget
import kotlin.coroutines.CoroutineContext
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StoriesProgressView(context: Context) : View(context), IStoriesProgressWidget,
    CoroutineScope, View.OnAttachStateChangeListener {

    var pageCount: Int = 0

    var currentPageIndex: Int = -1

    var pageDuration: Long = 0L

    var pageDurationMs: Long = 0L

    var onPageWasWatched: (Int) -> Unit = {}

    private val paint = Paint()

    public override fun onDraw(canvas: Canvas) {
        // With no pages or no chosen page there is nothing to lay out, and this also stops the
        // division below from dividing by zero.
        if (pageCount <= 0 || currentPageIndex < 0) return

        val verticalCenter = paddingTop + ((height - paddingTop - paddingBottom) / 2f)

        val viewWidth = width - paddingStart - paddingEnd
        // Each page gets an equal slot; for example, 300 px of content width and 3 pages give 100
        // px slots.
        val baseLinesLength = viewWidth.toFloat() / pageCount

        for (i in 0 until currentPageIndex) {
            // Each segment starts half a gap into its slot and is one gap shorter than the slot,
            // which leaves segmentGap between neighbours. If the gap were 8 px, a 100 px slot 1
            // would span 104 to 196 past paddingStart.
            val x = baseLinesLength * i + paddingStart + halfSegmentGap
            canvas
                .drawLine(
                    x,
                    verticalCenter,
                    x + baseLinesLength - segmentGap,
                    verticalCenter,
                    paint
                )
        }

        for (i in currentPageIndex until pageCount) {
            val x = baseLinesLength * i + paddingStart + halfSegmentGap
            canvas
                .drawLine(
                    x,
                    verticalCenter,
                    x + baseLinesLength - segmentGap,
                    verticalCenter,
                    paint
                )
        }

        val start = currentPageIndex * baseLinesLength + paddingStart + halfSegmentGap

        // The current segment is drawn with zero progress
        canvas.drawLine(
            start,
            verticalCenter,
            start + (baseLinesLength - segmentGap) * 0f,
            verticalCenter,
            paint
        )
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The wanted height is the top and bottom padding plus verticalPadding as the line band.
        // The width is whatever the parent offers, whatever the mode.
        val desiredHeight = paddingTop + verticalPadding + paddingBottom
        val desiredWidth = MeasureSpec.getSize(widthMeasureSpec)

        setMeasuredDimension(
            desiredWidth,
            when (MeasureSpec.getMode(heightMeasureSpec)) {
                // AT_MOST caps the wanted height at the limit, EXACTLY takes the given size, and
                // any other mode uses the wanted height.
                MeasureSpec.AT_MOST -> min(desiredHeight, MeasureSpec.getSize(heightMeasureSpec))
                MeasureSpec.EXACTLY -> MeasureSpec.getSize(heightMeasureSpec)
                else -> desiredHeight
            }
        )
    }

    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(v: View) {
        removeOnAttachStateChangeListener(this)
    }

    override val coroutineContext: CoroutineContext
        get() = TODO("Not yet implemented")

    private suspend fun startAnimator() {
        launch {
            ValueAnimator.ofFloat(0f, verticalPadding * 1f).apply {
                interpolator = LinearInterpolator()
            }
        }
    }

    companion object {

        /**
         * Added to the padding in onMeasure as the band height for the lines.
         */
        @JvmField
        val verticalPadding = Screen.dpToPx(2)

        @JvmField
        val segmentGap = Screen.dpToPx(4)

        @JvmField
        val halfSegmentGap = segmentGap / 2

    }

}
