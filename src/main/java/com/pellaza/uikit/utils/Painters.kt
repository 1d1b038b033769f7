package com.pellaza.uikit.utils

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.painter.Painter

/**
 * [painter] at [wrappedSize] (or its own size), tinted by [colorFilter], faded by [alpha], scaled
 * and rotated about its centre (wrapPainter).
 */
class PainterWrapper(
    private val painter: Painter,
    private val wrappedSize: Size?,
    private val colorFilter: ColorFilter?,
    private val alpha: Float,
    private val scale: Float,
    private val rotation: Float,
) : Painter() {
    override val intrinsicSize: Size get() = wrappedSize ?: painter.intrinsicSize

    override fun DrawScope.onDraw() {
        rotate(rotation) {
            scale(scale) {
                with(painter) { draw(size, alpha, colorFilter) }
            }
        }
    }
}

/**
 * [painters] drawn over one another in the same bounds, the first at the bottom (multiPainter).
 */
class MultiPainter(private val painters: List<Painter>) : Painter() {
    override val intrinsicSize: Size get() = painters.firstOrNull()?.intrinsicSize ?: Size.Unspecified

    override fun DrawScope.onDraw() {
        painters.forEach { with(it) { draw(size) } }
    }
}
