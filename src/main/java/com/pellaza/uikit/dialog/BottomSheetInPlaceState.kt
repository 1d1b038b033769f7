package com.pellaza.uikit.dialog

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.DragScope
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.coerceAtMost
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified

/**
 * Height of a sheet shown in place ([FbsBottomSheetInPlace]): dragging its top strip moves the
 * height between [anchors]' collapsed height and [maxHeight]; when the drag ends the sheet keeps
 * the height it was left at ([currentHeight], also readable as dp in [heightState]).
 */
@Stable
class BottomSheetInPlaceState(
    private val density: Density,
    expandedHeight: Dp,
    maxHeight: Dp,
    collapsedHeight: Dp,
) : DraggableState {

    var maxHeight: Dp by mutableStateOf(maxHeight)

    val anchors = Anchors(collapsedHeight = collapsedHeight, expandedHeight = expandedHeight)

    /** The settled height in dp; it changes when a drag ends. */
    val heightState = mutableFloatStateOf(anchors.clamp(expandedHeight).value)

    // Height under the finger while a drag runs (dp)
    private var dragHeight by mutableFloatStateOf(heightState.floatValue)

    var currentHeight: Dp
        get() = heightState.floatValue.dp
        set(value) {
            heightState.floatValue = value.value
            dragHeight = value.value
        }

    private val dragState = DraggableState { delta ->
        // A drag upwards (negative delta) makes the sheet taller.
        dragHeight = anchors.clamp((dragHeight - delta / density.density).dp).value
    }

    override fun dispatchRawDelta(delta: Float) = dragState.dispatchRawDelta(delta)

    override suspend fun drag(dragPriority: MutatePriority, block: suspend DragScope.() -> Unit) =
        dragState.drag(dragPriority, block)

    inner class Anchors(val collapsedHeight: Dp, val expandedHeight: Dp) {
        /** The height to draw now: the dragged height, kept between collapsed and max. */
        fun currentHeight(): Dp = clamp(dragHeight.dp)

        internal fun clamp(height: Dp): Dp {
            val low = height.coerceAtLeast(collapsedHeight)
            return if (maxHeight.isSpecified) low.coerceAtMost(maxHeight) else low
        }
    }
}
