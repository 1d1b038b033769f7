package com.dorledor.glide.svg

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.IOException
import java.io.InputStream

class SvgInputStreamDecoder : ResourceDecoder<InputStream, SVG> {

    /**
     * Always accepts the stream. Input that is not SVG fails inside decode instead.
     */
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
            val svg = SVG.g(source)

            if (svg.c() == null) svg.m(svg.d(), svg.b())

            val svgWidth = svg.c().width()
            val svgHeight = svg.c().height()

            // A requested size of zero or less leaves that axis at scale 1. A 48x24 SVG requested
            // at 96x96 gives scales 2 and 4.
            val widthScale = width.takeIf { it > 0 }?.toFloat()?.div(svgWidth) ?: svgWidth.div(svgWidth)
            val heightScale = height.takeIf { it > 0 }?.toFloat()?.div(svgHeight) ?: svgHeight.div(svgHeight)

            // The larger scale makes the result cover the requested box while keeping aspect
            // ratio. In the example above this gives 192x96.
            val scale = maxOf(widthScale, heightScale)
            svg.n(svgWidth * scale)
            svg.k(svgHeight * scale)

            svg.l()

            return SimpleResource(svg)
        } catch (ex: SVGParseException) {
            // Parse errors are rethrown as the IOException that decode declares.
            throw IOException("Cannot load SVG from stream", ex)
        }
    }
}
