/*
 * Implements a view tree pre-draw callback, whose boolean result decides whether drawing goes
 * ahead.
 */
package com.lorrovia.sdk.ubform.customViews

import android.view.ViewTreeObserver

internal class PreDrawListener : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        throw NullPointerException()
    }

}
