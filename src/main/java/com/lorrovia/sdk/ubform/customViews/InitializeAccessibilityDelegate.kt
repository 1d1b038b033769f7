package com.lorrovia.sdk.ubform.customViews

import android.os.Bundle
import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

internal class InitializeAccessibilityDelegate : AccessibilityDelegateCompat() {
    /**
     * Host and info may be null. Actions are added only when info is present.
     */
    override fun onInitializeAccessibilityNodeInfo(host: View?, info: AccessibilityNodeInfoCompat?) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info?.b(AccessibilityNodeInfoCompat.AccessibilityActionCompat.k)
        info?.b(AccessibilityNodeInfoCompat.AccessibilityActionCompat.j)
    }

    /**
     * Only scroll forward and backward are handled here. Every other action gets the default
     * delegate handling.
     */
    override fun performAccessibilityAction(host: View?, action: Int, args: Bundle?): Boolean {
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
