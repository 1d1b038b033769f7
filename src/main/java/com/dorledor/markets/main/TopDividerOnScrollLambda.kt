/*
 * Works as a draw callback that wraps the content and adds a top divider depending on scroll. The
 * scroll state is read while drawing, so each draw pass checks whether scrolling is in progress at
 * that moment.
 */
package com.dorledor.markets.main

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp

// Draws the content and, while the list is scrolling, a divider line along its top edge.
internal class TopDividerOnScrollLambda(
    private val scrollState: ScrollableState,
    private val color: Color,
    private val dividerThickness: Dp
) : Function1<ContentDrawScope, Unit> {

    override fun invoke(contentDrawScope: ContentDrawScope) {
        // The content is drawn first so that the divider is painted over it.
        contentDrawScope.drawContent()
        if (scrollState.isScrollInProgress) {
            // The line spans from x 0 to the full width along y 0. The thickness is converted from
            // dp using the scope's density, so 1 dp at density 2 gives 2 px.
            contentDrawScope.drawLine(
                color = color,
                start = Offset(0f, 0f),
                end = Offset(contentDrawScope.size.width, 0f),
                strokeWidth = contentDrawScope.run { dividerThickness.toPx() }
            )
        }
    }

}
