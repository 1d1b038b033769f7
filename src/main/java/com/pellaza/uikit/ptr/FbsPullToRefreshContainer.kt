/*
 * Wraps content in a pull-to-refresh box that slides the content down with the pull and draws a
 * loader just above it. One offset value drives both: it follows the pull fraction while idle, is
 * animated to the threshold when a pull is released, and returns to zero once refreshing ends. The
 * isPulled flag links the release callback to the two effects that do this work.
 */
package com.pellaza.uikit.ptr

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.loader.FbsLoader
import kotlin.math.max

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FbsPullToRefreshContainer(
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // Creates and remembers its own state, then delegates to the overload below.
    val state = rememberPullToRefreshState()
    FbsPullToRefreshContainer(isRefreshing, onRefresh, state, modifier, content)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FbsPullToRefreshContainer(
    refreshing: Boolean,
    onRefresh: () -> Unit,
    state: PullToRefreshState,
    modifier: Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    val scope = rememberCoroutineScope()
    // Keyed on the scope, so a new coroutine scope also gets a new offset holder.
    val offset = remember(scope) { AnimatableOffset(scope) }
    // Converted to pixels because the offset and the layer translations are in pixels.
    val positionalThreshold = with(LocalDensity.current) { PullToRefreshDefaults.PositionalThreshold.toPx() }
    // Set when the pull is released past the threshold; cleared once the refresh has finished.
    var isPulled by remember { mutableStateOf(false) }
    LaunchedEffect(isPulled) {
        // The user pulled past the threshold: hold the indicator there and request a refresh
        if (isPulled && !refreshing) {
            // If a refresh is already running when the pull is released, nothing is requested
            // here.
            offset.animateTo(positionalThreshold)
            onRefresh()
        }
    }
    LaunchedEffect(refreshing) {
        // The refresh has finished: reset the state and move the indicator back
        if (!refreshing) {
            // Resets only after a pull this composable started, so a refresh started elsewhere
            // leaves the offset alone.
            if (isPulled) {
                isPulled = false
                offset.animateTo(0f)
            }
        }
    }
    // While idle and not animating, the offset follows the pull distance
    if (!isPulled && !offset.animatable.isRunning) {
        // Example: with a 200 px threshold and a distanceFraction of 0.5, the content is moved
        // down by 100 px.
        offset.update(state.distanceFraction * positionalThreshold)
    }
    Box(
        modifier = modifier
            .clipToBounds()
            .pullToRefresh(refreshing, state, onRefresh = { isPulled = true })
            .graphicsLayer {
                translationY = offset.value
            },
        contentAlignment = Alignment.TopStart,
        content = {
            content()
            Box(
                modifier = Modifier
                    .size(88.dp)
                    .align(Alignment.TopCenter)
                    .graphicsLayer {
                        // Keep the indicator above the content and grow it once pulled beyond its own height
                        val headerSize = size.height
                        // Example: with a 200 px indicator and a 300 px offset, 100 px is the
                        // overshoot, giving a scale of 1.5 and a translation of −250 px.
                        val offsetValue = max(offset.value - headerSize, 0f)
                        val scale = offsetValue / headerSize + 1
                        translationY = -headerSize - offsetValue / 2f
                        scaleX = scale
                        scaleY = scale
                    },
                contentAlignment = Alignment.Center,
                content = {
                    FbsLoader(
                        duration = if (!refreshing && !isPulled) 1 else 1000
                    )
                }
            )
        }
    )
}
