/*
 * Lists the user actions the markets screen can emit, each a MarketsUiEvent and therefore also a
 * MarketsEvent. Actions on one instrument carry the whole InstrumentUi, and choosing a folder
 * carries a FolderUi. Taps that carry no data are singleton objects.
 */
package com.dorledor.trading.ui.trade.mvu

import kotlin.ranges.IntRange

sealed interface MarketsUiEvent : MarketsEvent {
    object ScreenShown : MarketsUiEvent
    class InstrumentArrowClicked(val instrument: MarketsState.InstrumentUi) : MarketsUiEvent
    class InstrumentClicked(val instrument: MarketsState.InstrumentUi) : MarketsUiEvent
    object SearchClicked : MarketsUiEvent
    object FolderSelectorShown : MarketsUiEvent
    class FolderClicked(val folder: MarketsState.FolderUi) : MarketsUiEvent
    class SellClicked(val instrument: MarketsState.InstrumentUi) : MarketsUiEvent
    class BuyClicked(val instrument: MarketsState.InstrumentUi) : MarketsUiEvent
    /**
     * visibleRange holds the list positions on screen, for example 0..7 when the first eight rows
     * show.
     */
    class VisibleInstruments(val visibleRange: IntRange) : MarketsUiEvent
    class FavouriteToggleClicked(val instrument: MarketsState.InstrumentUi) : MarketsUiEvent
    object OpenChartClicked : MarketsUiEvent
    object CloseChartClicked : MarketsUiEvent
    object AccountSettingsClicked : MarketsUiEvent
    class InAppContentWebViewLinkClick(val link: String) : MarketsUiEvent
    /**
     * bannerId matches MarketsState.Banner.id.
     */
    class CloseBanner(val bannerId: String) : MarketsUiEvent
}
