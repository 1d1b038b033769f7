/*
 * Draws circular progress as a Painter of the given size in dp: a thin translucent track and a
 * thicker round-capped arc running clockwise from the top. The remembered drawing lambda goes to
 * drawPainter, which sizes the painter; the theme colours it supplies go unused.
 */
package com.pellaza.uikit.utils

import androidx.annotation.FloatRange
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.inset
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.style.FbsColors
import com.pellaza.uikit.style.FbsTheme
import kotlin.math.max

@Composable
fun progressPainter(
    @FloatRange(0.0, 1.0) progress: Float,
    progressColor: Color,
    size: Float,
): Painter {
    val trackColor = FbsTheme.colors.progressTrack.copy(0.2F)
    val offset = 1F
    val progressStroke = 2.5F
    val trackStroke = 1.5F
    // Compose measures arc angles clockwise from three o'clock, so -90 starts the arc at twelve
    // o'clock.
    val StartOffset = -90F

    val drawFunction = remember<DrawScope.(FbsColors) -> Unit>(
        offset, progressStroke, trackStroke, progress, trackColor, progressColor, StartOffset,
    ) {
        { _: FbsColors ->
            val offsetPx = offset.dp.toPx()
            val progressStrokePx = progressStroke.dp.toPx()
            // Insetting by the gap plus half the thicker stroke keeps the whole stroke inside the
            // painter's bounds.
            inset(offsetPx + progressStrokePx / 2, offsetPx + progressStrokePx / 2,
                offsetPx + progressStrokePx / 2, offsetPx + progressStrokePx / 2
            ) {
                // Angle covered by half of the rounded progress stroke cap
                val sweepOffset = progressStrokePx * 360f / (this.size.minDimension * 3.1415927f) / 2
                // The arc loses one cap angle at each end because the round caps add them back,
                // and it never sweeps less than two cap angles. At 24 dp the inset circle is 19.5
                // dp wide, giving a cap angle near 7.35°, so progress 0.5 sweeps about 165.3° from
                // -82.65°, covering -90° to 90° with its caps.
                val progressSweep = max(progress * 360f - sweepOffset * 2, sweepOffset * 2)
                when {
                    // Near zero only the full track circle is drawn; near one only a full progress
                    // circle.
                    progress < 0.001F -> {
                        drawCircle(
                            trackColor,
                            style = Stroke(width = trackStroke.dp.toPx()),
                        )
                    }

                    progress > 0.999F -> {
                        drawCircle(
                            progressColor,
                            style = Stroke(width = progressStroke.dp.toPx()),
                        )
                    }

                    else -> {
                        // Drawn first so the progress arc paints over it, the track leaves one cap
                        // angle of gap at each side: for progress 0.5 it starts at 97.35° and
                        // sweeps 165.3°.
                        drawArc(
                            trackColor,
                            progressSweep + sweepOffset * 3f + StartOffset,
                            360f - progressSweep - sweepOffset * 4f,
                            false,
                            style = Stroke(width = trackStroke.dp.toPx()),
                        )
                        drawArc(
                            progressColor,
                            sweepOffset + StartOffset,
                            progressSweep,
                            false,
                            style = Stroke(
                                width = progressStroke.dp.toPx(),
                                cap = StrokeCap.Round,
                            )
                        )
                    }
                }
            }
        }
    }
    val painter = drawPainter(
        DpSize(size.dp, size.dp),
        drawFunction,
    )
    // Keeps the painter from the composition where these keys last changed, so the same instance
    // survives while they stay equal.
    return remember(progress, progressColor, trackColor, size) { painter }
}
