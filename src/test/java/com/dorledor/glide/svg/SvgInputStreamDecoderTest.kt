/*
 * Checks SvgInputStreamDecoder on two inputs. Valid SVG is scaled so that it covers the requested
 * box while keeping its aspect ratio. Markup that is not SVG is rejected with IOException.
 */
package com.dorledor.glide.svg

import com.bumptech.glide.load.Options
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

/**
 * Runs under Robolectric, whose runner supplies the Android classes the decoder relies on.
 */
@RunWith(RobolectricTestRunner::class)
class SvgInputStreamDecoderTest {

    private val decoder = SvgInputStreamDecoder()

    @Test
    fun scalesToCoverTheRequestedBoxKeepingAspectRatio() {
        val markup = """<svg xmlns="http://www.w3.org/2000/svg" width="48" height="24"><rect width="48" height="24"/></svg>"""

        // The 48×24 document is asked to fill 96×96; the scale is the larger of 96/48 = 2 and
        // 96/24 = 4, so 4, which gives 192×96 and overflows the width.
        val svg = decoder.decode(markup.byteInputStream(), 96, 96, Options()).get()

        assertEquals(192f, svg.documentWidth)
        assertEquals(96f, svg.documentHeight)
    }

    @Test
    fun markupThatIsNotSvgFailsAsIOException() {
        assertThrows(IOException::class.java) {
            // A truncated, non-SVG fragment that must fail while decoding rather than return an
            // empty result.
            decoder.decode("<html".byteInputStream(), 10, 10, Options())
        }
    }
}
