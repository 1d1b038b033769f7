/*
 * Wraps a drawing lambda in a Painter sized from the given DpSize at the current density, or left
 * unspecified when no size is given. Theme colours are read during composition and passed to every
 * draw, so a theme change reaches the drawing only after this runs again and builds a new Painter.
 */
package com.pellaza.uikit.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import com.pellaza.uikit.style.FbsColors
import com.pellaza.uikit.style.FbsTheme

@Composable
fun drawPainter(
    size: DpSize = DpSize.Unspecified,
    drawFunction: DrawScope.(FbsColors) -> Unit,
): Painter {
    val colors = FbsTheme.colors

    val densitySize = size.run { LocalDensity.current.run { toSize() } }
    return object : Painter() {
        override val intrinsicSize: Size
            get() = densitySize

        override fun DrawScope.onDraw() {
            drawFunction(colors)
        }
    }
}
