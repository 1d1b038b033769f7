/*
 * Registers the SVG pipeline with Glide: String markup becomes an InputStream, the stream is
 * decoded into an SVG, and the SVG is transcoded to a Drawable or Bitmap.
 */
package com.dorledor.glide.svg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.LibraryGlideModule
import com.caverock.androidsvg.SVG
import java.io.InputStream

@GlideModule
class SvgLibraryGlideModule : LibraryGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val svgDrawableTranscoder = SvgDrawableTranscoder()
        registry
            .register(SVG::class.java, Drawable::class.java, svgDrawableTranscoder)
        registry
            .register(SVG::class.java, Bitmap::class.java, SvgBitmapTranscoder())

        // glide string model loader factory
        val stringModelLoaderFactory = SvgStringModelLoaderFactory()
        // Prepending puts this loader ahead of String loaders already registered, so markup
        // starting with "<svg" is claimed before any other String handling. The decoder below is
        // appended to the "legacy_append" bucket, after the decoders already there.
        registry.prepend(String::class.java, InputStream::class.java, stringModelLoaderFactory)

        // SVG input stream decoder
        registry.append("legacy_append", InputStream::class.java, SVG::class.java, SvgInputStreamDecoder())
    }
}
