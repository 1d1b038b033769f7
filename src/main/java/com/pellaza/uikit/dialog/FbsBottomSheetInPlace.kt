/*
 * Draws a bottom sheet that slides up from the bottom of its parent, with its height read from a
 * BottomSheetInPlaceState. The composable measures the space it is given, passes the maximum
 * height to the state, and sizes the sheet from state.anchors.currentHeight(). Vertical drags on a
 * strip at the top are fed to the state as its DraggableState. When a drag ends, the anchor height
 * is copied back into state.currentHeight.
 */
package com.pellaza.uikit.dialog

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.preview.FbsPreviewTheme
import com.pellaza.uikit.style.FbsShapes
import com.pellaza.uikit.style.FbsTheme

@Composable
fun FbsBottomSheetInPlace(
	state: BottomSheetInPlaceState,
	modifier: Modifier = Modifier,
	peekHeight: Dp = 60.dp, //height of the draggable area at the top of the sheet
	isVisible: Boolean,
	content: @Composable BoxScope.() -> Unit,
) {

	BoxWithConstraints(modifier = modifier.fillMaxSize()) {

		//pass the actual maxHeight to state
		LaunchedEffect(maxHeight) {
			// Keyed on maxHeight, so the state is updated again whenever the available height
			// changes.
			state.maxHeight = maxHeight
		}

		// Both transitions offset the sheet by its full measured height, so it starts and ends
		// just below the bottom edge. A damping ratio of 1f gives no overshoot.
		AnimatedVisibility(
			modifier = Modifier.align(alignment = Alignment.BottomCenter),
			visible = isVisible,
			enter = slideIn(
				animationSpec = spring(
					dampingRatio = 1f,
					stiffness = 400f,
					visibilityThreshold = IntOffset(1, 1)
				)
			) { size ->
				IntOffset(0, size.height)
			},
			exit = slideOut(
				animationSpec = spring(
					dampingRatio = 1f,
					stiffness = 400f,
					visibilityThreshold = IntOffset(1, 1)
				)
			) { size ->
				IntOffset(0, size.height)
			}
		) {
			// Padding sits outside the height modifier, so a currentHeight of 300dp gives a 308dp
			// box. The top 8dp of that box stays outside the clipped, filled and bordered area.
			Box(
				Modifier
					.shadow(34.dp, FbsShapes.topSheet)
					.padding(top = 8.dp)
					.fillMaxWidth()
					.height(state.anchors.currentHeight())
					.clip(FbsShapes.topSheet)
					.background(FbsTheme.colors.surface)
					.border(1.dp, FbsTheme.colors.border, FbsShapes.topSheet),
			) {
				// Only this peekHeight strip takes drags; the rest of the sheet body does not.
				Box(
					Modifier
						.fillMaxWidth()
						.height(peekHeight)
						.draggable(
							state = state,
							orientation = Orientation.Vertical,
							onDragStopped = {
								state.currentHeight = state.anchors.currentHeight()
							}
						)
				)
				// Content is composed after the strip, so it draws above it and gets touches first
				// where the two overlap.
				content()
				// Drawn last so the handle stays above the content.
				Box(
					Modifier
						.align(alignment = Alignment.TopCenter)
						.padding(top = 4.dp)
						.size(width = 60.dp, height = 4.dp)
						.background(FbsTheme.colors.handle, RoundedCornerShape(4.dp))
				)
			}
		}
	}
}

/**
 * remember has no keys, so the state is built once and later changes to either height or to
 * density are ignored. The floats are taken as dp, and maxHeight stays unspecified until the sheet
 * reports it.
 */
@Composable
fun rememberBottomSheetInPlaceState(
	expandedHeight: Float,
	collapsedHeight: Float = expandedHeight,
): BottomSheetInPlaceState {
	val density = LocalDensity.current
	return remember() {
		BottomSheetInPlaceState(
			density = density,
			expandedHeight = expandedHeight.dp,
			maxHeight = Dp.Unspecified,
			collapsedHeight = collapsedHeight.dp
		)
	}
}

@Composable
@Preview(showBackground = true)
private fun Preview() {
	FbsPreviewTheme {
		FbsBottomSheetInPlace(
			state = rememberBottomSheetInPlaceState(10f),
			modifier = Modifier.fillMaxSize().background(FbsTheme.colors.background),
			isVisible = true,
		) { }
	}
}
