package com.pellaza.archBase.extensions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pellaza.archBase.log.FbsLog

/**
 * Opens the link in the app that handles it (a browser for web links). False when no app can.
 */
fun Context.openLink(link: String): Boolean = try {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    true
} catch (e: ActivityNotFoundException) {
    FbsLog.e(throwable = e) { "No app opens $link" }
    false
}

fun Context.openUrl(url: String) {
    openLink(url)
}

fun <T> Array<out T>.containsValue(value: T): Boolean = contains(value)
