package com.pellaza.uikit.scroll

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import kotlin.math.abs

/**
 * A [NestedScrollConnection] that tracks the cumulative scrolling distance to detect if the user has scrolled.
 */
class ScrollDetectorConnection : NestedScrollConnection {
    val accumulatedScroll = mutableFloatStateOf(0f)

    /**
     * True if the user has scrolled beyond a small threshold.
     */
    val hasScrolled: Boolean
        get() = abs(accumulatedScroll.value) > 1f

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        // Only consumed vertical movement is summed, so scrolling down and then back up by the
        // same distance cancels out.
        accumulatedScroll.value += consumed.y
        // Nothing is consumed here, so the remaining scroll still reaches the parent connections.
        return Offset.Zero
    }
}
