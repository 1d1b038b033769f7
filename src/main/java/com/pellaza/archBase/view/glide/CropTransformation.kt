/*
 * Scales a bitmap uniformly so it fills the requested output size, crops whatever overflows, and
 * draws it onto a bitmap from Glide's pool or a new one. The disk cache key is a fixed byte
 * constant, so every instance shares one cache identity.
 */
package com.pellaza.archBase.view.glide

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.charset.Charset
import java.security.MessageDigest

class CropTransformation : BitmapTransformation() {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }


    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap? {
        val result = pool[outWidth, outHeight, toTransform.config ?: Bitmap.Config.ARGB_8888]
        val scale: Float
        val dx: Float
        val dy: Float
        val matrix = Matrix()
        // Compares aspect ratios by cross-multiplying. A source that is wider relative to the
        // output is scaled to match heights; otherwise widths are matched. For example, 400x200
        // into 100x100 gives 40000 > 20000, so scale is 0.5 and the drawn image is 200x100.
        if (toTransform.width * outHeight > outWidth * toTransform.height) {
            scale = outHeight.toFloat() / toTransform.height.toFloat()
            dx = (outWidth - toTransform.width * scale) * 0.0f
            dy = .0f

        } else {
            scale = outWidth.toFloat() / toTransform.width.toFloat()
            dx = .0f
            dy = (outHeight - toTransform.height * scale) * .0f
        }
        // Because dx and dy are zero in both branches, the scaled image is anchored at the
        // top-left and the overflow is cut from the right or bottom.
        matrix.setScale(scale, scale)
        matrix.postTranslate(dx + 0.5f, dy + 0.5f)
        var bitmapResult: Bitmap? = toTransform
        // A source that already has the output size is returned unchanged and never redrawn.
        if (toTransform.width != outWidth || toTransform.height != outHeight) {
            bitmapResult = result
            if (bitmapResult == null) {
                bitmapResult = Bitmap.createBitmap(
                    outWidth,
                    outHeight,
                    toTransform.config ?: Bitmap.Config.ARGB_8888
                )
            }
            TransformationUtils.setAlpha(toTransform, bitmapResult!!)
            val canvas = Canvas(bitmapResult)
            val paint = Paint(Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG)
            canvas.drawBitmap(toTransform, matrix, paint)

        }
        // Any pooled bitmap that did not become the result, for example when the source was
        // returned as is, is handed back to the pool.
        if (result != bitmapResult) {
            pool.put(result)
        }
        return bitmapResult
    }

    companion object {
        @JvmField
        val ID_BYTES: ByteArray = "randomId".toByteArray(Charset.forName("UTF-8"))
    }
}
