/*
 * Scrolls a ScrollState toward the selected tab after layout: the caller reports tab positions and
 * the selected index on each pass, and only a changed index computes a rounded target offset from
 * that tab's position and launches an animated scroll in the held scope.
 */
package com.pellaza.uikit.tabs

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.unit.Density

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A utility class to keep logic separated from the UI component
 */
private class ScrollableTabData(
    private val scrollState: ScrollState,
    scope: CoroutineScope
) {
    private val scope: CoroutineScope = scope

    /**
     * Last index scrolled for; it starts null, so the first layout always scrolls.
     */
    private var pendingScrollIndex: Int? = null

    fun onLaidOut(
        density: Density,
        edgeOffset: Int,
        tabPositions: List<TabPosition>,
        selectedTab: Int
    ) {
        // Scroll only when the selected tab changes, not on every layout pass
        if (pendingScrollIndex != selectedTab) {
            pendingScrollIndex = selectedTab
            // maxValue plus viewport gives the full content size, e.g. 500 + 300 = 800.
            val targetScroll = tabPositions[selectedTab].calculateScrollOffset(
                mainAxisSize = scrollState.viewportSize,
                contentSize = scrollState.maxValue + scrollState.viewportSize,
                leadingPadding = edgeOffset,
                trailingPadding = edgeOffset,
                density = density,
                scrollerPosition = scrollState.value
            ).roundToInt()
            scope.launch {
                scrollState.animateScrollTo(targetScroll, animationSpec = scrollSpec)
            }
        }
    }
}
