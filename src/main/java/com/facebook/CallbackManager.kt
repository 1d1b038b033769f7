/*
 * Declares an interface that takes activity-result codes and an optional intent, plus a data class
 * bundling those three values.
 */
package com.facebook

import android.content.Intent

interface CallbackManager {

    fun a(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    data class ActivityResultParameters(
        val requestCode: Int,
        val resultCode: Int,
        val data: Intent?,
    )

    object Factory {
        const val a = 0
    }
}
