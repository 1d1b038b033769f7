package com.dorledor.glide.svg

import android.graphics.Bitmap
import android.graphics.Canvas
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG

/**
 * Turns a decoded SVG into a Bitmap of the picture's own size.
 */
class SvgBitmapTranscoder : ResourceTranscoder<SVG, Bitmap> {

    override fun transcode(
        resource: Resource<SVG>,
        options: Options
    ): Resource<Bitmap> {
        val picture = resource.get().renderToPicture()
        val bitmap = Bitmap.createBitmap(picture.width, picture.height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawPicture(picture)
        return SimpleResource(bitmap)
    }
}
