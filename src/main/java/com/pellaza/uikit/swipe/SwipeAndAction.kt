/*
 * Draws a row whose content slides right under a horizontal drag to uncover a tappable icon on an
 * action-coloured strip beneath it. One remembered pixel offset is shared by the scroll handler,
 * the fling behavior, the click animation and the content's placement. Drags move the offset only
 * between zero and the swipe width in pixels. Tapping the icon runs the callback and then animates
 * the row shut.
 */
package com.pellaza.uikit.swipe

import androidx.compose.animation.core.animate
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.style.FbsTheme
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * swipeWidth must be at least 44.dp, since the icon's start padding is derived from it and Compose
 * padding rejects negative values.
 */
@Composable
fun SwipeAndAction(
    modifier: Modifier = Modifier,
    swipeWidth: Dp = 70.dp,
    actionBackgroundColor: Color = FbsTheme.colors.swipeBackground,
    backgroundColor: Color,
    enabled: Boolean,
    icon: Painter,
    iconTint: Color,
    onSwipe: () -> Unit,
    content: @Composable BoxScope.() -> Unit
) {
    val density = LocalDensity.current
    // Converts the width to pixels once per density, e.g. 70.dp at density 2.5 gives 175px.
    val swipeMaxPx = remember(density) {
        with(density) { swipeWidth.toPx() }
    }

    val rectangleShape = RectangleShape
    // 0f means closed and swipeMaxPx means fully open.
    val offset = remember { mutableFloatStateOf(0f) }
    val edgeFlingBehavior = remember { EdgeFlingBehavior(offset) }
    val coroutineScope = rememberCoroutineScope()
    // Returns only the consumed part. For example, at offset 170 with a maximum of 175, a delta of
    // 20 moves the offset by just 5 and reports 5.
    val scrollableState = rememberScrollableState {
        // calculate the nextOffset
        val nextOffset = (offset.floatValue + it).coerceIn(0f, swipeMaxPx)
        // Calculate the consumed value
        val consumed = nextOffset - offset.floatValue
        offset.floatValue = nextOffset
        consumed
    }

    // Flings settle within the revealed action width
    edgeFlingBehavior.maxOffset = swipeMaxPx
    // Later children draw over earlier ones, so the content box covers the icon until it is
    // shifted right.
    Box(
        modifier = modifier
            .background(actionBackgroundColor, rectangleShape)
            .scrollable(
                state = scrollableState,
                orientation = Orientation.Horizontal,
                enabled = enabled,
                reverseDirection = false,
                flingBehavior = edgeFlingBehavior
            )
    ) {
        // Start padding (70 - 44) / 2 = 13.dp centres the 44.dp icon in the default 70.dp strip.
        Icon(
            painter = icon,
            contentDescription = null,
            tint = iconTint,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = (swipeWidth - 44.dp) / 2)
                .size(44.dp)
                .clip(CircleShape)
                .clickable {
                    onSwipe()
                    // Animates from the current offset back to zero so the row closes after the
                    // action.
                    coroutineScope.launch {
                        animate(offset.floatValue, 0f) { value, _ ->
                            offset.floatValue = value
                        }
                    }
                }
                .padding(12.dp)
        )
        // The offset is read inside the lambda, so a drag moves the content without recomposing
        // it.
        Box(
            modifier = Modifier
                .offset { IntOffset(offset.floatValue.roundToInt(), 0) }
                .background(backgroundColor, rectangleShape)
        ) {
            content()
        }
    }
}
