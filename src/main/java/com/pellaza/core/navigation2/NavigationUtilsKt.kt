/*
 * Finds the Activity behind a context by unwrapping ContextWrapper base contexts recursively,
 * returning null when none exists.
 */
@file:JvmName("NavigationUtilsKt")

package com.pellaza.core.navigation2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

internal fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
