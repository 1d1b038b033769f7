/*
 * Bundles the toolbar's title, subtitle and scroll state so that invoking this object composes
 * PositionToolbar with a back action that dispatches BackClicked.
 */
package com.dorledor.positions.position

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.positions.position.mvu.PositionEvent
import com.dorledor.trading.ui.positions.PositionToolbar

internal class ContentToolbar(
    private val title: String,
    private val subtitle: String,
    private val scrollState: ScrollState,
    private val dispatcher: UiEventDispatcher<PositionEvent>
) {
    /**
     * A new ContentBackClick is built on each composition, and a fixed 0f is passed by position
     * right after scrollState.
     */
    @Composable
    operator fun invoke()  = PositionToolbar(
        title = title,
        subtitle = subtitle,
        scrollState = scrollState,
        0f,
        onBackClick = ContentBackClick(dispatcher),
    )
}
