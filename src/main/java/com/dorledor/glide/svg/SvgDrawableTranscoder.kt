/*
 * Converts a decoded SVG into a Drawable: transcode renders the SVG once into a Picture, and the
 * nested drawable replays that recorded picture on every draw, stretched to whatever bounds it is
 * given.
 */
package com.dorledor.glide.svg

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Picture
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG

class SvgDrawableTranscoder : ResourceTranscoder<SVG, Drawable> {

    override fun transcode(
        resource: Resource<SVG>,
        options: Options
    ): Resource<Drawable> {
        // The picture's size comes from the SVG's document width and height, which
        // SvgInputStreamDecoder rescales before this step.
        val picture = resource.get().renderToPicture()
        return SimpleResource(PictureDrawable(picture))
    }

    class PictureDrawable constructor(val picture: Picture) : Drawable() {
        override fun draw(
            canvas: Canvas
        ) {
            val bounds = bounds
            // Clipping, then translating and scaling, maps the picture onto the bounds separately
            // for each axis, so aspect ratio is not kept here: a 100x50 picture in 200x200 bounds
            // gets scaleX 2 and scaleY 4. The save/restore pair keeps these changes off the
            // caller's canvas.
            canvas.save()
            canvas.clipRect(bounds)
            canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
            val scaleX = bounds.width().toFloat() / picture.width
            val scaleY = bounds.height().toFloat() / picture.height
            canvas.scale(scaleX, scaleY)
            canvas.drawPicture(picture)
            canvas.restore()
        }

        override fun setAlpha(
            alpha: Int
        ) {
            // Unsupported
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            // Unsupported
        }

        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

        override fun getIntrinsicWidth(): Int = picture.width

        override fun getIntrinsicHeight(): Int = picture.height
    }
}
