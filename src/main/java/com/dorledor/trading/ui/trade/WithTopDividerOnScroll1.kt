/*
 * Draw callback that paints the content, then draws a full-width line along the top edge only
 * while the scroll state can scroll backward, that is, once it has moved past its start.
 */
package com.dorledor.trading.ui.trade

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp

private class WithTopDividerOnScroll(
    private val scrollState: ScrollableState,
    private val color: Color,
    private val strokeWidth: Dp,
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        scope.drawContent()
        if (scrollState.canScrollBackward) {
            // The line is drawn after the content so it lies over it, and its width is converted
            // from dp to pixels with the scope's density.
            scope.drawLine(
                color = color,
                start = Offset(0f, 0f),
                end = Offset(scope.size.width, 0f),
                strokeWidth = with(scope) { strokeWidth.toPx() },
            )
        }
    }
}
