/*
 * Implements Kotlin's no-argument function type, with AccessibilityManager as its declared result
 * type.
 */
package com.lorrovia.sdk.ubform.customViews

import android.view.accessibility.AccessibilityManager

private class ManagerLambda : kotlin.Function0<AccessibilityManager> {
    override fun invoke(): AccessibilityManager {
        throw NullPointerException()
    }
}
