/*
 * Once the view is attached, hooks an AnalyticsOnFocusChangedListener onto it if it is a TextView.
 * That listener calls selected(true) whenever the input changed.
 */
@file:JvmName("AnalyticsOnFocusChangedListenerKt")

package com.pellaza.analytics.util

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.doOnAttach
import androidx.lifecycle.findViewTreeLifecycleOwner

public fun View.attachInputUpdatedAnalytics(@StringRes textFieldTypeId: Int, selected: (Boolean) -> Unit = {}) {
    doOnAttach { view ->
        val textView = view as? TextView ?: return@doOnAttach
        val listener = AnalyticsOnFocusChangedListener(textView) { selected(true) }
        // Replaces any focus listener already set on the field.
        textView.onFocusChangeListener = listener
        // Without a view-tree lifecycle owner, only focus loss triggers reports, not pausing.
        view.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(listener)
    }
}
