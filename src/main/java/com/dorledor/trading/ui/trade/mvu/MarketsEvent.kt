/*
 * Lists the messages the markets screen state reacts to. Each subtype carries only the data that
 * its change needs. They cover loading and the result of the initial load, loading and toggling
 * favourites, quote-driven price updates, banners, and a full replacement state for onboarding.
 */
package com.dorledor.trading.ui.trade.mvu

import androidx.compose.ui.text.AnnotatedString

import com.pellaza.archBase.lce.LceState
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.markets.model.InstrumentFolderId
import com.dorledor.data.quotes.model.Quote

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap

import java.math.BigDecimal

sealed interface MarketsEvent {
    object Loading : MarketsEvent

    /**
     * Instruments are held per folder inside LceState, so each folder's list can be loading,
     * loaded or failed on its own. selectedInstrument is nullable, so the initial load can succeed
     * with no instrument selected.
     */
    class InitSuccess(
        val folders: ImmutableList<MarketsState.FolderUi>,
        val instrumentsByFolder: ImmutableMap<InstrumentFolderId, LceState<ImmutableList<MarketsState.InstrumentUi>>>,
        val selectedFolder: MarketsState.FolderUi,
        val selectedInstrument: MarketsState.InstrumentUi?,
        val chartVisible: Boolean,
        val mt5FeaturesDisabled: Boolean,
        val shouldVerifyBeforeTrade: Boolean
    ) : MarketsEvent
    /**
     * Carries favourite lists per folder, in the same LceState shape as instrumentsByFolder.
     */
    class IsFavoriteStateRestored(
        val favoritesByFolder: ImmutableMap<InstrumentFolderId, LceState<ImmutableList<MarketsState.InstrumentUi>>>
    ) : MarketsEvent
    class FavoritesLoaded(
        val folder: MarketsState.FolderUi,
        val instruments: ImmutableList<MarketsState.InstrumentUi>
    ) : MarketsEvent
    class FavoritesLoadingFail(val folder: MarketsState.FolderUi) : MarketsEvent
    /**
     * Identifies the instrument by a String favoriteId rather than by symbol, and gives the new
     * flag directly.
     */
    class FavoriteStateUpdated(val favoriteId: String, val isFavorite: Boolean) : MarketsEvent
    class AddToFavoriteFail(val message: String) : MarketsEvent
    class SetFavoriteRequestSent(val instrument: MarketsState.InstrumentUi) : MarketsEvent
    object InitError : MarketsEvent
    class Init(val text: String?) : MarketsEvent
    /**
     * Keyed by InstrumentSymbol, so one event can replace many instruments at once.
     */
    class UpdateInstruments(val instruments: Map<InstrumentSymbol, MarketsState.InstrumentUi>) : MarketsEvent
    /**
     * Carries the raw bid and ask prices next to a percentage that is already styled. The sign
     * travels separately as an Int, so consumers never need to parse percentText.
     */
    class UpdateInfoFromQuote(
        val symbol: String, val priceBid: BigDecimal, val priceAsk: BigDecimal, val bid: Quote.Dynamic,
        val ask: Quote.Dynamic,
        val percentText: AnnotatedString,
        val percentageSignum: Int
    ) : MarketsEvent
    class SetBanners(val banners: List<MarketsState.Banner>) : MarketsEvent
    /**
     * Supplies a whole MarketsState instead of a partial change.
     */
    class OnboardingData(val state: MarketsState) : MarketsEvent
}
