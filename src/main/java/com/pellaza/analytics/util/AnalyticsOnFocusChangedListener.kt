/*
 * Watches a text field and calls a callback once for each editing session in which its text
 * changed. The check runs when focus leaves the field or when the lifecycle owner pauses. The
 * current text is mirrored through a text-change listener, and a snapshot is taken when focus
 * arrives. The two are compared at each check.
 */
package com.pellaza.analytics.util

import android.view.View
import android.widget.TextView
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class AnalyticsOnFocusChangedListener(
    textView: TextView,
    private val onInputUpdated: () -> Unit,
) : View.OnFocusChangeListener, DefaultLifecycleObserver {

    private var text: String = textView.text.toString()
    /**
     * Starts equal to the initial text, so losing focus before any typing reports nothing.
     */
    private var textOnFocus: String = text

    init {
        textView.addTextChangedListener { editable ->
            text = editable.toString()
        }
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) textOnFocus = text else reportIfUpdated()
    }

    override fun onPause(owner: LifecycleOwner) {
        // Also checks on pause while the field is still focused. Because reportIfUpdated resets
        // the snapshot, a later focus loss with no further edits does not report a second time.
        reportIfUpdated()
    }

    // reports only when the text differs from what it was when the field got focus
    private fun reportIfUpdated() {
        if (text != textOnFocus) {
            textOnFocus = text
            onInputUpdated()
        }
    }
}
