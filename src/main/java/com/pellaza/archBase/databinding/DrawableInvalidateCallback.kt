package com.pellaza.archBase.databinding

import android.graphics.drawable.Drawable
import android.view.View

/**
 * Redraws [view] whenever one of its drawables asks to be invalidated.
 */
internal class DrawableInvalidateCallback(
    private val view: View,
) : Drawable.Callback {
    override fun invalidateDrawable(who: Drawable) {
        view.invalidate()
    }

    /**
     * Only invalidation is handled; schedule and unschedule requests are dropped without effect.
     */
    override fun scheduleDrawable(who: Drawable, what: Runnable, startAt: Long) {}

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {}
}
