package com.pellaza.archBase.coroutines

import android.view.View
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine scope bound to a [View]'s attach state; reacts when the view
 * gets detached from its window.
 */
internal class ViewScopeListener : CoroutineScope, View.OnAttachStateChangeListener {

    override val coroutineContext: CoroutineContext
        get() = TODO()

    /**
     * Nothing is done on attach; only the detach callback has work.
     */
    override fun onViewAttachedToWindow(v: View) = Unit

    override fun onViewDetachedFromWindow(v: View) {
        TODO()
    }
}
