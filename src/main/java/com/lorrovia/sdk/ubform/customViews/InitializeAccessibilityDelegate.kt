/*
 * Supplies an accessibility delegate that adds scroll forward and scroll backward actions to the
 * host node and handles those two action ids itself. Every other action goes to the default
 * delegate.
 */
package com.lorrovia.sdk.ubform.customViews

import android.os.Bundle
import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

internal class InitializeAccessibilityDelegate : AccessibilityDelegateCompat() {
    /**
     * Adds the scroll forward and backward actions that performAccessibilityAction handles.
     */
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD)
        info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD)
    }

    /**
     * Any action other than the two scroll ids gets the superclass result, so standard actions
     * such as click behave as usual.
     */
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        return when (action) {
            AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD -> {
                throw NullPointerException()
            }
            AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD -> {
                throw NullPointerException()
            }
            else -> super.performAccessibilityAction(host, action, args)
        }
    }

}
