/*
 * Parses SVG markup from a stream and rescales its document size toward the requested target,
 * keeping the view box aspect ratio. Parse errors are rethrown as IOException.
 */
package com.dorledor.glide.svg

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.caverock.androidsvg.PreserveAspectRatio
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.IOException
import java.io.InputStream

class SvgInputStreamDecoder : ResourceDecoder<InputStream, SVG> {

    override fun handles(
        source: InputStream,
        options: Options
    ): Boolean {
        // TODO Can we tell?
        return true
    }

    @Throws(IOException::class)
    override fun decode(
        source: InputStream,
        width: Int,
        height: Int,
        options: Options
    ): Resource<SVG> {
        try {
            val svg = SVG.getFromInputStream(source)

            // The sizing below reads the view box, so a missing one is set to the document's width
            // and height.
            if (svg.documentViewBox == null) svg.setDocumentViewBox(0f, 0f, svg.documentWidth, svg.documentHeight)

            val svgWidth = svg.documentViewBox.width()
            val svgHeight = svg.documentViewBox.height()

            // A non-positive target dimension falls back to svgWidth/svgWidth, which is 1 for a
            // nonzero width.
            val widthScale = width.takeIf { it > 0 }?.toFloat()?.div(svgWidth) ?: svgWidth.div(svgWidth)
            val heightScale = height.takeIf { it > 0 }?.toFloat()?.div(svgHeight) ?: svgHeight.div(svgHeight)

            // The larger ratio wins: a 100x50 view box with a 300x300 target gives scales 3 and 6,
            // so the document becomes 600x300.
            val scale = maxOf(widthScale, heightScale)
            svg.documentWidth = svgWidth * scale
            svg.documentHeight = svgHeight * scale

            svg.documentPreserveAspectRatio = PreserveAspectRatio.FULLSCREEN

            return SimpleResource(svg)
        } catch (ex: SVGParseException) {
            throw IOException("Cannot load SVG from stream", ex)
        }
    }
}
