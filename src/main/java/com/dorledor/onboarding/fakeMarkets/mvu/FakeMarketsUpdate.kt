/*
 * Reduces each markets event to a Next of state plus an optional command or effect for the
 * onboarding markets screen. Init becomes the Init command, and OnboardingData swaps in a
 * ready-made state and starts listening to quotes. Visible-row reports become the symbol list for
 * the quote stream, and each quote then patches prices in the stored folder lists. Only Buy on the
 * TEST symbol produces an effect. Every other event leaves the state as it was, so the screen's
 * other controls do nothing here.
 */
package com.dorledor.onboarding.fakeMarkets.mvu

import com.pellaza.archBase.extensions.formatGroupedDecimalDefault
import com.pellaza.archBase.lce.LceState
import com.pellaza.archBase.lce.getContentOrNull
import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.markets.model.InstrumentFolderId
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import com.dorledor.trading.ui.trade.mvu.MarketsState
import com.dorledor.trading.ui.trade.mvu.MarketsUiEvent
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.collections.immutable.toPersistentList

internal class FakeMarketsUpdate @Inject constructor(
): Update<MarketsState, MarketsEvent, FakeMarketsCommand, FakeMarketsEffect> {
    override fun update(
        state: MarketsState,
        event: MarketsEvent,
    ): Next<MarketsState, FakeMarketsCommand, FakeMarketsEffect> {
        // There is no else branch, so each event type is listed by hand, and a new event type has
        // to be added here before this compiles.
        return when (event) {
            is MarketsEvent.OnboardingData -> {
                // The event carries a complete state that replaces the current one, so anything
                // held before is dropped.
                Next(
                    state = event.state,
                    command = FakeMarketsCommand.QuotesStreamCommand.ListenQuotesStream,
                )
            }

            is MarketsEvent.Init -> Next(state, command = FakeMarketsCommand.Init)

            is MarketsUiEvent.ScreenShown -> {
                Next(state = state)
            }

            is MarketsUiEvent.BuyClicked -> {
                // The symbol is compared by exact string. Buying any other instrument is ignored.
                if (event.instrument.symbol.value == "TEST") {
                    Next(
                        state = state,
                        effect = FakeMarketsEffect.NavigateToInstrument,
                    )
                } else {
                    Next(state = state)
                }
            }

            is MarketsUiEvent.VisibleInstruments -> {
                // This fails with IllegalStateException if rows are reported while the folder is
                // still loading or has failed.
                check(state.selectedFolder is LceState.Content)
                val folderId = state.selectedFolder.getContentOrNull()?.id
                // An unknown folder or a folder whose list is not loaded gives an empty list.
                val instruments = state.folderInstrumentsLce[folderId]?.getContentOrNull() ?: emptyList()
                val visibleRange = event.visibleRange
                // Subscribe to whole pages of 5 around the visible rows, with a page of margin before them
                val count = ((visibleRange.last - visibleRange.first) / 5 + 3) * 5
                // Worked example for visible rows 12..20 and 100 instruments: count is (8 / 5 + 3)
                // * 5 = 20, startIndex rounds 7 down to 5, and endIndex is min(25, 99) = 25. That
                // subscribes indices 5 through 25, 21 symbols.
                val startIndex = max(visibleRange.first - 5, 0) / 5 * 5
                // The end is capped at the last valid index. With no instruments it is -1, and a
                // first visible row of 0 then yields an empty sublist.
                val endIndex = min(count + startIndex, instruments.size - 1)
                // endIndex is inclusive, so the sublist end is endIndex + 1.
                val symbols = instruments
                    .subList(startIndex, (startIndex..endIndex).last + 1)
                    .map { InstrumentSymbol(it.symbol) }
                Next(
                    state = state,
                    command = FakeMarketsCommand.QuotesStreamCommand.UpdateQuotesStreamInstruments(symbols),
                )
            }

            is MarketsUiEvent.SellClicked -> {
                Next(state = state)
            }

            is MarketsUiEvent.OpenChartClicked -> {
                // A null effect is the same as sending none, so opening a chart does nothing here.
                Next(
                    state = state,
                    effect = null,
                )
            }

            is MarketsUiEvent.CloseChartClicked -> {
                Next(state = state)
            }

            is MarketsUiEvent.InstrumentArrowClicked -> {
                Next(
                    state = state,
                )
            }

            is MarketsUiEvent.AccountSettingsClicked -> {
                Next(
                    state = state,
                )
            }

            is MarketsUiEvent.InstrumentClicked -> {
                Next(
                    state = state,
                )
            }

            is MarketsUiEvent.InAppContentWebViewLinkClick -> {
                Next(
                    state = state,
                )
            }

            is MarketsUiEvent.FolderSelectorShown -> Next(state = state)

            is MarketsUiEvent.FolderClicked -> Next(state = state)

            is MarketsUiEvent.CloseBanner -> Next(state = state)

            is MarketsUiEvent.FavouriteToggleClicked -> Next(state = state)

            is MarketsEvent.FavoritesLoaded -> Next(state = state)
            is MarketsEvent.FavoritesLoadingFail -> Next(state = state)

            is MarketsEvent.UpdateInstruments -> Next(state = state)
            is MarketsEvent.SetFavoriteRequestSent -> Next(state = state)
            is MarketsEvent.IsFavoriteStateRestored -> Next(state = state)
            is MarketsEvent.AddToFavoriteFail -> Next(state = state)
            is MarketsEvent.SetBanners -> Next(state = state)
            is MarketsEvent.FavoriteStateUpdated -> Next(state = state)

            is MarketsEvent.Loading,
            is MarketsEvent.InitError,
            is MarketsEvent.InitSuccess -> Next(state)
            is MarketsUiEvent.SearchClicked -> Next(state = state)

            is MarketsEvent.UpdateInfoFromQuote -> {
                // The reducer works on a copy and leaves the incoming state untouched.
                // LinkedHashMap keeps the folders in their original order.
                val newData = LinkedHashMap(state.folderInstrumentsLce)
                val originValues = state.folderInstrumentsLce
                // Every loaded folder is searched, so an instrument listed in several folders gets
                // the quote in each one. Folders that are loading or failed are skipped.
                originValues.forEach { (key, value) ->
                    if (value is LceState.Content) {
                        // Only the first row with the matching symbol is updated in each folder. A
                        // symbol found nowhere leaves every list as it was.
                        val indexOfFirstOrNull = value.value.indexOfFirst { it.symbol.value == event.symbol }
                        if (indexOfFirstOrNull >= 0) {
                            val mList = value.value.toMutableList()
                            val listItem = mList[indexOfFirstOrNull]
                            val priceBid = event.priceBid
                            val priceAsk = event.priceAsk
                            // Each price is formatted to the instrument's own digits, with at
                            // least two decimals.
                            val priceBidFormatted = priceBid.formatGroupedDecimalDefault(
                                accuracy = listItem.digits,
                                minDecimals = 2,
                            )
                            val priceAskFormatted = priceAsk.formatGroupedDecimalDefault(
                                accuracy = listItem.digits,
                                minDecimals = 2,
                            )
                            // The row is replaced by a copy, so the list items stay immutable.
                            // isFavourite is reset to false on every quote.
                            mList[indexOfFirstOrNull] = listItem.copy(
                                priceBid = priceBidFormatted,
                                priceAsk = priceAskFormatted,
                                percentageChange = event.percentText,
                                dynamicBid = event.bid,
                                dynamicAsk = event.ask,
                                percentageSignum = event.percentageSignum,
                                isFavourite = false,
                            )
                            // The folder's content is rebuilt from the patched list, with its
                            // second flag set to false.
                            newData[key] = LceState.Content(mList.toPersistentList(), false)
                        }
                    }
                }
                // The map is always rebuilt as a new immutable map, even when no row matched.
                Next(state = state.copy(folderInstrumentsLce = newData.toImmutableMap()))
            }
        }
    }
}
