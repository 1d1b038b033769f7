/*
 * Page view for a banner form. It fills its parent, centers its content, hides the vertical
 * scrollbar and gives the scroll view a ConsumingTouchListener. When the background color is
 * applied, it builds a rounded background and padding from the presenter's configuration; dp
 * values go through dpToPx, and a missing configuration means zero. It then registers a one-shot
 * pre-draw listener that strips padding from each field child and centers FieldView titles and
 * text.
 */
package com.lorrovia.sdk.ubform.sdk.page.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import com.ConsumingTouchListener
import com.lorrovia.sdk.ubform.sdk.banner.presenter.BannerPresenter
import com.lorrovia.sdk.ubform.sdk.field.view.common.FieldView
import com.lorrovia.sdk.ubform.utils.ext.dpToPx

/**
 * Configurable Page view represents a single page of the form.
 */
@SuppressLint
internal class BannerConfigurablePageView(
    context: Context,
    private val presenter: BannerPresenter
) : PageView<BannerPresenter>(context, presenter) {

    init {
        isClickable = true
        gravity = Gravity.CENTER
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        scrollView.setOnTouchListener(ConsumingTouchListener(0))
        scrollView.isVerticalScrollBarEnabled = false
    }

    override fun applyBackgroundColor(color: Int) {
        val background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // Without a configuration the corners stay square (radius 0); a configured
            // cornerRadius is passed through dpToPx and then to float.
            cornerRadius = presenter.configuration?.let { context.dpToPx(it.cornerRadius) }?.toFloat() ?: DEFAULT_VALUE.toFloat()
            setColor(color)
        }
        setBackground(background)

        // Each side is converted separately, so a null configuration gives zero padding on all
        // four sides.
        val paddingLeft = presenter.configuration?.let { context.dpToPx(it.paddingLeft) } ?: DEFAULT_VALUE
        val paddingTop = presenter.configuration?.let { context.dpToPx(it.paddingTop) } ?: DEFAULT_VALUE
        val paddingRight = presenter.configuration?.let { context.dpToPx(it.paddingRight) } ?: DEFAULT_VALUE
        val paddingBottom = presenter.configuration?.let { context.dpToPx(it.paddingBottom) } ?: DEFAULT_VALUE

        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)

        // The adjustment is deferred to the next pre-draw, so it acts on the children present at
        // that moment. Removing the listener first makes it run only once per applyBackgroundColor
        // call.
        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                viewTreeObserver.removeOnPreDrawListener(this)
                for (i in 0 until fieldsContainer.childCount) {
                    val childView = fieldsContainer.getChildAt(i)
                    // Every child loses its padding, but only FieldView children have their text
                    // centered.
                    childView.setPadding(0, 0, 0, 0)
                    if (childView is FieldView) {
                        childView.titleLabel.gravity = Gravity.CENTER_HORIZONTAL
                        // Only direct TextView children of rootLayout are centered; TextViews
                        // nested deeper keep their gravity.
                        for (j in 0 until childView.rootLayout.childCount) {
                            (childView.rootLayout.getChildAt(j) as? TextView)?.gravity = Gravity.CENTER_HORIZONTAL
                        }
                    }
                }
                // Returning true lets the pending draw go ahead.
                return true
            }
        })
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
