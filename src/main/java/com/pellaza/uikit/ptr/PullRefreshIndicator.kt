/*
 * Draws a 40 dp loader that slides down with the pull offset of a PullRefreshState and can grow as
 * the pull nears the threshold. The graphics layer reads state.position when it draws, so the
 * indicator follows the pull without recomposing. The top-edge clip hides whatever sits above the
 * slot, and the refreshing flag picks which loader is crossfaded in.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.pellaza.uikit.ptr

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.loader.FbsLoader

@Composable
fun PullRefreshIndicator(
    refreshing: Boolean,
    state: PullRefreshState,
    modifier: Modifier = Modifier,
    scale: Boolean = false
) {
    Box(
        modifier
            .size(DefaultIndicatorSize)
            .drawWithContent {
                // Only clip the top edge so the indicator stays hidden above its slot
                clipRect(left = -Float.MAX_VALUE, top = 0f, right = Float.MAX_VALUE, bottom = Float.MAX_VALUE) {
                    this@drawWithContent.drawContent()
                }
            }
            .graphicsLayer {
                // At position 0 the box sits one full height above its slot and is clipped away;
                // once position equals the height it rests in the slot.
                translationY = state.position - size.height
                if (scale && !state.refreshing) {
                    // The ratio is eased and then clamped: at 40 px of an 80 px threshold it gives
                    // more than half size, and pulls past the threshold stay at full size.
                    val fraction = LinearOutSlowInEasing
                        .transform(state.position / state.threshold)
                        .coerceIn(0f, 1f)
                    scaleX = fraction
                    scaleY = fraction
                }
            },
        contentAlignment = Alignment.Center
    ) {
        Crossfade(
            targetState = refreshing,
            animationSpec = tween(durationMillis = 100)
        ) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // The loader runs with a 1000 ms duration while refreshing and 1 ms otherwise.
                FbsLoader(duration = if (it) 1000 else 1)
            }
        }
    }
}

private val DefaultIndicatorSize = 40.dp
