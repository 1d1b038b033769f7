/*
 * Draws a looping pulse loader from two stroked circles. A LaunchedEffect drives an Animatable
 * progress value from 0 to 1 over and over. The drawWithCache block reads that value on each draw
 * to set both rings' radius and alpha, so frames redraw without recomposing. The chosen
 * FbsLoaderSize gives the box edge in dp and the stroke width, and the previews render each size
 * inside FbsPreviewTheme.
 */
package com.pellaza.uikit.loader

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.preview.FbsPreviewTheme
import com.pellaza.uikit.style.FbsTheme
import kotlin.math.roundToInt

@Suppress("MagicNumber")
@Composable
fun FbsLoader(
    modifier: Modifier = Modifier,
    color: Color = FbsTheme.colors.primary,
    duration: Int = 1000,
    size: FbsLoaderSize = FbsLoaderSize.Size40,
) {
    val progress = remember { Animatable(initialValue = 0f) }

    // Keyed on duration, so a new duration cancels the running loop and restarts it with fresh
    // keyframes.
    LaunchedEffect(progress, duration) {
        progress.animateTo(
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = keyframes {
                    this.durationMillis = duration
                    0f at 0 using FastOutSlowInEasing
                    // Progress reaches 1 at 60% of the cycle and holds there until the end, then
                    // restarts at 0; with duration 1000 the keyframes fall at 0, 600 and 1000 ms.
                    1f at (duration * 0.6f).roundToInt() using FastOutSlowInEasing
                    1f at (duration * 1f).roundToInt() using FastOutSlowInEasing
                },
            ),
        )
    }

    Box(
        modifier = modifier
            .size(size.size.dp)
            .drawWithCache {
                // Stroke width is given in dp, so it is scaled by density to pixels; for example,
                // 2.5 at density 2 draws 5 px.
                val strokeWidth = size.strokeWidth * density

                onDrawWithContent {
                    // Inner ring grows and fades in while the outer ring expands and fades out
                    drawCircle(
                        color = color.copy(alpha = progress.value),
                        radius = progress.value * (this.size.width / 2f) * 0.6f,
                        style = Stroke(strokeWidth),
                    )
                    // Outer radius runs from 0.6 to 1.0 of half the width, starting exactly where
                    // the inner ring ends; at progress 0.5 it is 0.8.
                    drawCircle(
                        color = color.copy(alpha = (1 - progress.value)),
                        radius =
                        ((progress.value * 0.4f) + 0.6f) *
                            (this.size.width / 2f),
                        style = Stroke(strokeWidth),
                    )
                }
            },
    )
}

@Composable
@Preview
private fun FbsLoader_Size16_Preview() {
    FbsPreviewTheme {
        FbsLoader(size = FbsLoaderSize.Size16)
    }
}

@Composable
@Preview
private fun FbsLoader_Size20_Preview() {
    FbsPreviewTheme {
        FbsLoader(size = FbsLoaderSize.Size20)
    }
}

@Composable
@Preview
private fun FbsLoader_Size24_Preview() {
    FbsPreviewTheme {
        FbsLoader(size = FbsLoaderSize.Size24)
    }
}

@Composable
@Preview
private fun FbsLoader_Size40_Preview() {
    FbsPreviewTheme {
        FbsLoader(size = FbsLoaderSize.Size40)
    }
}

@Preview
@Composable
private fun FbsLoader_Normal_LowDpi_Preview() {
    FbsPreviewTheme {
        FbsLoader(size = FbsLoaderSize.Size40)
    }
}
