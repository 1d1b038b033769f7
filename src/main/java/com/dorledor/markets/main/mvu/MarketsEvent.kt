/*
 * Lists the events that carry data into MarketsState. They cover the start of loading, init
 * success or failure, per-folder loads, favourite changes, banners and live quote values. Each
 * event holds only the fields that its part of the state needs. Some events identify instruments
 * by symbol, and others group them by folder.
 */
package com.dorledor.markets.main.mvu

import androidx.compose.ui.text.AnnotatedString
import com.pellaza.archBase.lce.LceState
import com.dorledor.data.markets.model.InstrumentFolderResponse
import com.dorledor.data.quotes.model.Quote
import java.math.BigDecimal

/**
 * Because the interface is sealed, a when over it can be exhaustive without an else branch.
 */
internal sealed interface MarketsEvent {

    object Loading : MarketsEvent

    object InitError : MarketsEvent

    /**
     * Carries the whole first screen state. selectedFolder is required, while selectedInstrument
     * may be null.
     */
    class InitSuccess(
        val folders: List<InstrumentFolderResponse>,
        val selectedFolder: InstrumentFolderResponse,
        val selectedInstrument: MarketsState.InstrumentUi?,
        val instruments: List<MarketsState.InstrumentUi>,
        val chartVisible: Boolean,
        val mt5FeaturesDisabled: Boolean,
        val shouldVerifyBeforeTrade: Boolean
    ) : MarketsEvent

    /**
     * Supplies the complete folder-to-instruments map, where each folder has its own load state.
     */
    class IsFavoriteStateRestored(
        val folderInstruments: Map<InstrumentFolderResponse, LceState<List<MarketsState.InstrumentUi>>>
    ) : MarketsEvent

    class SetFavoriteRequestSent(
        val instrument: MarketsState.InstrumentUi
    ) : MarketsEvent

    class SetBanners(
        val banners: List<MarketsState.Banner>
    ) : MarketsEvent

    /**
     * InstrumentUi stores prices as String, so these BigDecimal values must be converted before
     * they are placed there.
     */
    class UpdateInfoFromQuote(
        val symbol: String,
        val priceBid: BigDecimal,
        val priceAsk: BigDecimal,
        val dynamicBid: Quote.Dynamic,
        val dynamicAsk: Quote.Dynamic,
        val percentageChange: AnnotatedString,
        val percentageSignum: Int
    ) : MarketsEvent

    /**
     * Identifies the instrument only by its symbol, not by an InstrumentUi.
     */
    class AddToFavoriteFail(
        val symbol: String
    ) : MarketsEvent

    class FavoriteStateUpdated(
        val symbol: String,
        val isFavorite: Boolean
    ) : MarketsEvent

    class LoadingFolderFailed(
        val folder: InstrumentFolderResponse
    ) : MarketsEvent

    class FolderLoaded(
        val folder: InstrumentFolderResponse,
        val instruments: List<MarketsState.InstrumentUi>
    ) : MarketsEvent

    class Init(val selectedSymbol: String?) : MarketsEvent

    class UpdateInstruments(val instruments: Map<String, MarketsState.InstrumentUi>) : MarketsEvent
}
