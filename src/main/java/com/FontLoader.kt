/*
 * Turns a FontFamily into a Typeface in one of two ways: loadFont suspends until a resource load
 * reports back, and getCachedTypeface reads a cache without suspending. Both methods branch on the
 * family type. Preloaded fonts get a Typeface only from getCachedTypeface, and loadFont returns
 * null for them. For resource fonts on API 26 and above, the Typeface is handed to
 * TypefaceAccess.prepare and null is returned.
 */
package com

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import kotlinx.coroutines.suspendCancellableCoroutine

class FontLoader(context: Context) {
    /**
     * Keeping the application context stops the loader from holding on to an activity context
     * passed in.
     */
    val context: Context = context.applicationContext

    suspend fun loadFont(fontFamily: FontFamily): Typeface? {
        return when (fontFamily) {
            is PreloadedFont -> {
                Log2.warn("All preloaded fonts are blocking.")
                null
            }
            is ResourceFont -> {
                // Suspends until FontCallback resumes the continuation; if the caller is
                // cancelled, this wait is cancelled too.
                val typeface = suspendCancellableCoroutine<Typeface> { continuation ->
                    val callback = FontCallback(continuation, fontFamily)
                    // For a restricted context, FontResources is never called, and the callback
                    // fails at once.
                    if (context.isRestricted) {
                        // failure reason reported for a restricted context
                        callback.onFontRetrievalFailed(-4)
                    } else {
                        FontResources.loadFont(context, 0, TypedValue(), 0, callback, false, false)
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    TypefaceAccess.prepare(typeface, this.context)
                    null
                } else {
                    typeface
                }
            }
            else -> {
                Checks.unknownFont(fontFamily, "Unknown font type: ")
                null
            }
        }
    }

    fun getCachedTypeface(fontFamily: FontFamily): Typeface? {
        return when (fontFamily) {
            is PreloadedFont -> {
                val preloadedFont = fontFamily
                // loadTypeface runs only while no attempt is flagged and nothing is cached.
                // Because the flag is set even after a null result, a failed load is not retried.
                if (!preloadedFont.cachedLoadResult && preloadedFont.cache == null) {
                    preloadedFont.cache = preloadedFont.loadTypeface(context)
                }
                preloadedFont.cachedLoadResult = true
                preloadedFont.cache
            }
            is ResourceFont -> {
                val typeface = FontResources.getCached(context, 0)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    TypefaceAccess.prepare(typeface, context)
                    null
                } else {
                    typeface
                }
            }
            else -> {
                null
            }
        }
    }
}
