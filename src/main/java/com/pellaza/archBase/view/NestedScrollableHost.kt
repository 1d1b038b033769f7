/*
 * Lets a scrollable first child inside a ViewPager2 keep gestures along the pager's axis while it
 * can still scroll that way, by switching requestDisallowInterceptTouchEvent on its parent chain
 * from onInterceptTouchEvent. The host itself returns FrameLayout's own interception result.
 */
package com.pellaza.archBase.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.ORIENTATION_HORIZONTAL
import androidx.viewpager2.widget.ViewPager2.ORIENTATION_VERTICAL
import kotlin.math.absoluteValue
import kotlin.math.sign

class NestedScrollableHost constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val child
        get() = if (childCount > 0) getChildAt(0) else null

    private var startX: Float = 0f
    private var startY: Float = 0f

    fun canChildScroll(delta: Float, orientation: Int): Boolean {
        // A positive delta means the finger moved right or down, which scrolls content back, so
        // the sign is flipped: dx = 30 checks canScrollHorizontally(-1), and a zero delta gives
        // direction 0.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(direction) ?: false
            ORIENTATION_VERTICAL -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private val parentViewPager: ViewPager2?
        get() {
            var ancestor: View? = parent as? View
            while (ancestor != null && ancestor !is ViewPager2) {
                ancestor = ancestor.parent as? View
            }
            return ancestor as? ViewPager2
        }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        parentViewPager?.apply {
            val orientation = orientation

            // A child that cannot scroll in either direction leaves all handling to the pager.
            if (!canChildScroll(-1f, orientation) && !canChildScroll(1f, orientation)) {
                return@apply
            }

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y
                    // Ancestors are blocked from intercepting at touch start, so the child
                    // receives the gesture before its direction is known.
                    this@NestedScrollableHost.parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.x - startX
                    val dy = event.y - startY

                    val isHorizontal = orientation == ORIENTATION_HORIZONTAL

                    // Movement along the pager's axis is halved, which favors the child: in a
                    // horizontal pager, dx 40 and dy 25 become 20 and 25.
                    val scaledDx = dx.absoluteValue * if (isHorizontal) .5f else 1f
                    val scaledDy = dy.absoluteValue * if (isHorizontal) 1f else .5f

                    if (scaledDx > 0.0f || scaledDy > 0.0f) {
                        // This is true when the gesture runs mostly across the pager's axis, and
                        // ancestors may then intercept; otherwise the child keeps the gesture only
                        // while it can scroll that way, and the pager gets it once the child
                        // cannot.
                        if (isHorizontal == scaledDy > scaledDx) {
                            this@NestedScrollableHost.parent.requestDisallowInterceptTouchEvent(false)
                        } else {
                            if (canChildScroll(if (isHorizontal) dx else dy, orientation)) {
                                this@NestedScrollableHost.parent.requestDisallowInterceptTouchEvent(true)
                            } else {
                                this@NestedScrollableHost.parent.requestDisallowInterceptTouchEvent(false)
                            }
                        }
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(event)
    }
}
