/*
 * Links a collapsing toolbar to nested scrolling. Upward drags and flings are taken by the toolbar
 * first, collapsing it before the content moves. Downward motion that the content leaves over
 * expands it again. Drags and flings move offset through scrollableState, and toolbarModifier
 * records the content's ScrollState for the pre-scroll checks.
 */
package com.pellaza.uikit.toolbar

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlin.math.max
import kotlin.math.min

@Stable
internal class CollapsingConnection(
    var scrollState: ScrollableState?,
    private val flingBehavior: FlingBehavior,
) : NestedScrollConnection, CollapsingToolbarScope {
    /**
     * The far end of the offset range, with 0 as the other end; the snap in flingBigTitle compares
     * offset against it.
     */
    val offsetLimit = mutableFloatStateOf(1f)
    val offset = mutableFloatStateOf(0f)

    // Consumes as much of the delta as keeps the offset within [offsetLimit, 0] and returns the consumed part
    val scrollableState = ScrollableState { delta: Float ->
        val consumed = if (delta < 0) {
            max(offset.floatValue - offsetLimit.floatValue, delta)
        } else {
            min(offset.floatValue, delta)
        }.also {
            offset.floatValue -= it
        }
        consumed
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // Only downward velocity left after the content's fling is taken here; the value returned
        // is the part this fling used.
        if (available.y > 0) {
            return Velocity(0f, available.y - flingBigTitle(available.y))
        }
        return Velocity.Zero
    }

    override fun Modifier.toolbarModifier(
        state: ScrollState,
        enabled: Boolean,
        flingBehavior: FlingBehavior?,
        reverseScrolling: Boolean
    ): Modifier {
        // Stored so that onPreScroll and onPreFling can ask whether the content can still scroll
        // forward; while it is null, the toolbar takes every upward delta first.
        scrollState = state
        return verticalScroll(state, enabled, flingBehavior, reverseScrolling)
    }

    private suspend fun flingBigTitle(initialVelocity: Float): Float {
        var velocity = initialVelocity
        // Running the fling inside scroll sends each step through the consumer above, and the
        // velocity it leaves is returned to the caller.
        scrollableState.scroll(MutatePriority.Default) {
            velocity = with(flingBehavior) { performFling(initialVelocity) }
        }
        // Snap the title either fully expanded or fully collapsed
        val animateTo = if (initialVelocity > 0) {
            0f
        } else if (initialVelocity < 0) {
            offsetLimit.floatValue
        } else {
            // With no velocity the nearer end wins: offset 30 of 100 gives 0.3, so it snaps to 0.
            if (offset.floatValue / offsetLimit.floatValue < 0.5f) {
                0f
            } else {
                offsetLimit.floatValue
            }
        }
        if (animateTo != offset.floatValue) {
            val animatable = Animatable(offset.floatValue)
            animatable.animateTo(animateTo) {
                offset.floatValue = value
            }
        }
        return velocity
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        if (available.y < 0) {
            val state = scrollState
            // Upward deltas collapse the toolbar first, but only while the content can move
            // forward or is already scrolling.
            if (state == null || state.canScrollForward || state.isScrollInProgress) {
                return Offset(0f, scrollableState.dispatchRawDelta(available.y))
            }
        }
        return Offset.Zero
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        if (available.y <= 0) {
            val state = scrollState
            if (state == null || state.canScrollForward || state.isScrollInProgress) {
                // Zero velocity also lands here, so a released drag still snaps the toolbar.
                return Velocity(0f, flingBigTitle(available.y).let { available.y - it })
            }
        }
        return Velocity.Zero
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        // Fling leftovers are not taken here; onPostFling handles them instead.
        if (available.y > 0 && source == NestedScrollSource.Drag) {
            return Offset(0f, scrollableState.dispatchRawDelta(available.y))
        }
        return Offset.Zero
    }
}
