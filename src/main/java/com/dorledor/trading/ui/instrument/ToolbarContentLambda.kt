/*
 * Draws the instrument toolbar for the given state and turns back and favorite clicks into
 * BackClicked and FavoriteClicked events on the dispatcher. The content slot it receives is placed
 * as the toolbar's extra icons.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.runtime.Composer
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import com.dorledor.trading.ui.instrument.mvu.InstrumentState
import com.dorledor.trading.ui.instrument.mvu.InstrumentUiEvent

/**
 * isFavorite and isTradable are fixed when the instance is built, so a toggled favorite only
 * appears once a new instance is built.
 */
private class ToolbarContentLambda(
    private val state: InstrumentState,
    private val isFavorite: Boolean,
    private val isTradable: Boolean,
    private val dispatcher: UiEventDispatcher<InstrumentEvent>,
    private val content: Function2<Composer?, Int, Unit>
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changed: Int
    ) {
        InstrumentToolbar(
            state = state,
            isFavorite = isFavorite,
            isTradable = isTradable,
            onBackClick = { dispatcher.dispatch(InstrumentUiEvent.BackClicked) },
            onFavoriteClick = { dispatcher.dispatch(InstrumentUiEvent.FavoriteClicked) },
            extraIcons = content
        )
    }
}
