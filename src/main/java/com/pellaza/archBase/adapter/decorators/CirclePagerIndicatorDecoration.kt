/*
 * Draws a row of page dots under a horizontal list. Every dot is first painted as inactive, then
 * the first visible item's scroll offset moves the active look from its dot to the next one. It
 * needs a LinearLayoutManager, and an InfinityAdapter can supply the dot count so that positions
 * wrap around with modulo.
 */
package com.pellaza.archBase.adapter.decorators

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pellaza.archBase.ui.Screen

class CirclePagerIndicatorDecoration : RecyclerView.ItemDecoration() {

    interface InfinityAdapter {
        fun getCount(): Int
    }

    private val activeColor = 0xDE000000.toInt()
    private val inactiveColor = 0x33000000
    private val bottomMargin = Screen dpToPx 16
    private val dotSpacing = Screen dpToPx 8
    private val isLooping = false
    private val activeRadius = 4 * Screen.resources.displayMetrics.density
    private val inactiveRadius = 3 * Screen.resources.displayMetrics.density
    private val dotRadius = activeRadius
    private val interpolator = AccelerateDecelerateInterpolator()
    private val paint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Each item reserves bottomMargin below itself as the strip in which the dots are drawn.
        outRect.bottom = bottomMargin
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        val saveCount = canvas.save()
        // In right-to-left layouts the canvas is mirrored about the parent's center, and
        // restoreToCount undoes this on both exit paths.
        if (parent.context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            canvas.scale(-1f, 1f, parent.width / 2f, 0f)
        }

        val itemCount = (parent.adapter as? InfinityAdapter)?.getCount() ?: parent.adapter!!.itemCount
        var min = 0

        val max = maxOf(min, itemCount - 1)

        val stroke = dotSpacing * max
        val itemWidth = activeRadius * itemCount
        // With activeRadius 8 px and dotSpacing 16 px, 3 dots span 3*8 + 2*16 = 56 px, with
        // centers at left, left+24 and left+48.
        val fullWidth = itemWidth + stroke

        val left = (parent.width - fullWidth) / 2F
        // The dot row sits half a margin plus one activeRadius above the parent's bottom edge.
        val top = parent.height - (bottomMargin / 2F) - (dotRadius)

        paint.color = inactiveColor
        var dotLeft = left
        (0 until itemCount).forEach {
            canvas.drawCircle(dotLeft, top, inactiveRadius, paint)
            dotLeft += dotSpacing.toFloat() + (activeRadius)
        }

        val layoutManager = parent.layoutManager as LinearLayoutManager
        val activePosition = layoutManager.findFirstVisibleItemPosition()
        if (activePosition == RecyclerView.NO_POSITION) {
            canvas.restoreToCount(saveCount)
            return
        }

        val activeView = layoutManager.findViewByPosition(activePosition)!!
        // This is the fraction of the first visible item scrolled past its left edge. For example,
        // left -50 on a 200 px item gives 0.25 before easing, and 0 means the item is settled.
        val progress = interpolator.getInterpolation((-activeView.left).toFloat() / (activeView.width))

        val realActivePosition = activePosition % itemCount

        var nextPosition = activePosition + 1
        // Wraps to 0 after the last dot, so position 2 of 3 hands over to dot 0.
        var realNextPosition = nextPosition % itemCount

        paint.color = activeColor
        val collapseProgress = (realActivePosition * (activeRadius + dotSpacing)) + left
        when (progress) {
            0F -> canvas.drawCircle(collapseProgress, top, activeRadius, paint)
            else -> {
                if (isLooping) {
                    canvas.drawCircle(collapseProgress + progress * dotSpacing + (activeRadius * progress), top, activeRadius, paint)
                } else {
                    // The current dot shrinks and fades to the inactive look while the next dot
                    // grows and darkens by the same progress.
                    paint.color = ColorUtils.blendARGB(activeColor, inactiveColor, progress)
                    canvas.drawCircle(collapseProgress, top, activeRadius + progress * (inactiveRadius - activeRadius), paint)

                    paint.color = ColorUtils.blendARGB(inactiveColor, activeColor, progress)
                    canvas.drawCircle(left + (activeRadius + dotSpacing)* realNextPosition, top, inactiveRadius + progress * (activeRadius - inactiveRadius), paint)
                }
            }
        }
        canvas.restoreToCount(saveCount)
    }
}
