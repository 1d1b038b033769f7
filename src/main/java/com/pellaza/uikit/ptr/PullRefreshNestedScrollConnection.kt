/*
 * Turns nested scroll events into pull-to-refresh calls: vertical drags go to onPull, and the
 * velocity of a fling goes to onRelease. Whatever amount the callbacks return is reported as
 * consumed on the y axis only.
 */
package com.pellaza.uikit.ptr

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

internal class PullRefreshNestedScrollConnection(
    val onPull: (pullDelta: Float) -> Float,
    val onRelease: suspend (velocity: Float) -> Float,
    val enabled: Boolean,
) : NestedScrollConnection {
    override fun onPreScroll(
        available: Offset,
        source: NestedScrollSource,
    ): Offset = when {
        !enabled -> Offset.Zero
        // Upward drags reach onPull before the child scrolls, so a shown indicator shrinks first.
        source == NestedScrollSource.Drag && available.y < 0 ->
            Offset(0f, onPull(available.y))

        else -> Offset.Zero
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource,
    ): Offset = when {
        !enabled -> Offset.Zero
        // Downward drags reach onPull only after the child has used all it can, which happens at
        // the top of the list.
        source == NestedScrollSource.Drag && available.y > 0 ->
            Offset(0f, onPull(available.y))

        else -> Offset.Zero
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        val consumedY = onRelease(available.y)
        return Velocity(0f, consumedY)
    }
}
