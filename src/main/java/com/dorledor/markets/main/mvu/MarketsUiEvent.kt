/*
 * Defines the closed set of user-interface events on the markets screen. Each one is also a
 * MarketsEvent, so it travels with the other markets events. Object cases carry no data. Class
 * cases carry the banner id, visible range, folder or instrument row the user acted on.
 */
package com.dorledor.markets.main.mvu

import com.dorledor.data.markets.model.InstrumentFolderResponse
import kotlin.ranges.IntRange

internal sealed interface MarketsUiEvent : MarketsEvent {

    data object ScreenShown : MarketsUiEvent
    /**
     * The class cases are not data classes, so two instances compare by identity rather than by
     * their fields.
     */
    class CloseBanner(val bannerId: String) : MarketsUiEvent
    class VisibleInstruments(val visibleRange: IntRange) : MarketsUiEvent
    data object OpenChartClicked : MarketsUiEvent
    data object CloseChartClicked : MarketsUiEvent
    class InstrumentClicked(val instrument: MarketsState.InstrumentUi) : MarketsUiEvent
    class InstrumentArrowClicked(val instrument: MarketsState.InstrumentUi) : MarketsUiEvent
    data object FolderSelectorShown : MarketsUiEvent
    class FolderClicked(val folder: InstrumentFolderResponse) : MarketsUiEvent
    class BuyClicked(val instrument: MarketsState.InstrumentUi) : MarketsUiEvent
    class SellClicked(val instrument: MarketsState.InstrumentUi) : MarketsUiEvent
    class FavouriteToggleClicked(val instrument: MarketsState.InstrumentUi) : MarketsUiEvent
    data object AccountSettingsClicked : MarketsUiEvent
    data object SearchClicked : MarketsUiEvent
}
