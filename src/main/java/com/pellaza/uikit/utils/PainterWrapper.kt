/*
 * Returns the painter itself when no change is asked for, otherwise a remembered PainterWrapper
 * carrying the tint, alpha, scale and rotation. The wrapper is rebuilt when any input or the
 * density changes.
 */
package com.pellaza.uikit.utils

import androidx.annotation.FloatRange
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize

@Composable
fun wrapPainter(
    painter: Painter,
    color: Color,
    @FloatRange(from = 0.0, to = 1.0) alpha: Float = 1F,
    scale: Float = 1F,
    rotation: Float = 0F,
): Painter {
    // Size is fixed as unspecified, so the size handed to PainterWrapper is always null after the
    // takeIf below.
    val dpSize = DpSize.Unspecified
    // The painter is returned unchanged when there is no tint, full alpha, no scale and no rotation.
    if (
        dpSize == DpSize.Unspecified &&
        color == Color.Unspecified &&
        alpha == 1F &&
        scale == 1F &&
        rotation == 0F
    ) {
        return painter
    }

    val density = LocalDensity.current
    return remember(painter, dpSize, color, alpha, scale, rotation, density) {
        val size = dpSize.run {
            density.run { toSize() }
        }.takeIf { it != Size.Unspecified }
        // Color.Unspecified means no tint: the filter stays null rather than tinting with an
        // undefined colour.
        val colorFilter = color.takeIf { it != Color.Unspecified }?.let {
            ColorFilter.tint(it)
        }
        PainterWrapper(
            painter,
            size,
            colorFilter,
            alpha,
            scale,
            rotation,
        )
    }
}
