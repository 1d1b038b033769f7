/*
 * Presents a horizontal layout to accessibility services as a seek bar and replaces how it sends
 * events. Announcement events carry the content description, and focus events speak a rating
 * prompt built from string resources. The finished event then goes out through the accessibility
 * manager.
 */
package com.lorrovia.sdk.ubform.customViews

import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.LinearLayout
import com.pellaza.pa.id.R

internal class AccessibilityStarComponent protected constructor() : LinearLayout(null) {
    private val manager: AccessibilityManager get() = throw NullPointerException()
    /**
     * Reporting the SeekBar class name lets services treat the view as an adjustable control.
     */
    override fun getAccessibilityClassName(): CharSequence {
        return "android.widget.SeekBar"
    }

    override fun sendAccessibilityEvent(eventType: Int) {
        if (!manager.isEnabled) return
        manager.interrupt()
        val event = AccessibilityEvent.obtain(eventType)
        when (eventType) {
            AccessibilityEvent.TYPE_ANNOUNCEMENT -> {
                event.text.add(contentDescription)
            }
            AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED -> {
                val contentDescription = contentDescription
                if (contentDescription == null) {
                    // The prompt joins three parts, each followed by a period: the select-rating
                    // text formatted with numberOfStars, the content description when one is set,
                    // and the adjust instructions.
                    announceForAccessibility(context.getString(R.string.ub_element_mood_select_rating, numberOfStars) + ". " + context.getString(R.string.ub_element_mood_adjust_instructions) + ".")
                } else {
                    announceForAccessibility(context.getString(R.string.ub_element_mood_select_rating, numberOfStars) + ". " + contentDescription + ". " + context.getString(R.string.ub_element_mood_adjust_instructions) + ".")
                }
            }
            else -> super.sendAccessibilityEvent(eventType)
        }
        manager.sendAccessibilityEvent(event)
    }

    private val starLabels: Array<String> get() = throw NullPointerException()
    val numberOfStars: Int get() = 0
}
