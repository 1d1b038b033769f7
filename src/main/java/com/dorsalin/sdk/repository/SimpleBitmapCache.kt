/*
 * Serves images from the file cache as bitmaps scaled down to fit the device screen. getBitmap
 * checks the inherited cache for the URL and reads only the image dimensions from the cached file.
 * It then derives a sample size from those dimensions and the system display metrics, and decodes
 * at that reduced size. Any failure is logged and yields null.
 */
package com.dorsalin.sdk.repository

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.dorsalin.sdk.util.Logger

import kotlin.math.max
import kotlin.math.min

internal open class SimpleBitmapCache(context: Context, directoryPath: String) : SimpleFileCache(context, directoryPath) {

    /**
     * Picks the smaller of two integer downscale factors, one against the screen as it is and one
     * with width and height swapped, so either orientation is covered. For example, a 4000x3000
     * image on a 1080x1920 screen gives max(3, 1)=3 and max(2, 2)=2, so the result is 2.
     */
    private fun calculateSampleSize(bitmapWidth: Int, bitmapHeight: Int): Int {
        try {
            val viewportWidth = Resources.getSystem().displayMetrics.widthPixels
            val viewportHeight = Resources.getSystem().displayMetrics.heightPixels
            val scaleVertical = max(bitmapWidth / viewportWidth, bitmapHeight / viewportHeight)
            val scaleHorizontal = max(bitmapWidth / viewportHeight, bitmapHeight / viewportWidth)
            val scale = min(scaleVertical, scaleHorizontal)
            // Images no larger than the screen give 0, which is clamped to 1 (no downsampling);
            // any exception also falls back to 1.
            return max(1, scale)
        } catch (e: Throwable) {
            Logger.w(this, "Unable to calculate bitmap sample size $e")
            return 1
        }
    }

    fun getBitmap(url: String): Bitmap? {
        if (!has(url)) return null
        return try {
            val filePath = getFile(url).path
            // Decode image size
            val boundsOptions = BitmapFactory.Options()
            // Fills outWidth and outHeight without allocating pixel memory.
            boundsOptions.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, boundsOptions)
            // Decode with inSampleSize
            val decodeOptions = BitmapFactory.Options()
            decodeOptions.inSampleSize =
                calculateSampleSize(boundsOptions.outWidth, boundsOptions.outHeight)
            // BitmapFactory returns null if the file cannot be decoded as an image.
            BitmapFactory.decodeFile(filePath, decodeOptions)
        } catch (e: Throwable) {
            Logger.w(this, "Unable to load bitmap $e")
            return null
        }
    }
}
