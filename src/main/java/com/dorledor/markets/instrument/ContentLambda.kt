/*
 * Renders InstrumentContent from the captured state, close permission, favorite flag and tab
 * analytics. It turns the back and favorite callbacks into BackClicked and FavoriteClicked events
 * on the dispatcher.
 */
package com.dorledor.markets.instrument

import androidx.compose.runtime.Composable
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.instrument.mvu.InstrumentEvent
import com.dorledor.markets.instrument.mvu.InstrumentState
import com.dorledor.markets.instrument.mvu.InstrumentUiEvent

private class ContentLambda(
    private val state: InstrumentState,
    private val isCloseAllowed: Boolean,
    private val isFavorite: Boolean,
    private val tabAnalytics: TabAnalytics,
    private val dispatcher: UiEventDispatcher<InstrumentEvent>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Neither callback carries a value; isFavorite reaches the content only as the favorite
        // parameter.
        InstrumentContent(
            state = state,
            isCloseAllowed = isCloseAllowed,
            favorite = isFavorite,
            tabAnalytics = tabAnalytics,
            onBackClicked = { dispatcher.dispatch(InstrumentUiEvent.BackClicked) },
            onFavoriteClicked = { dispatcher.dispatch(InstrumentUiEvent.FavoriteClicked) },
        )
    }
}
