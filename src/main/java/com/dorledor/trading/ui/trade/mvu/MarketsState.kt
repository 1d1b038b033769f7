/*
 * Holds everything the markets screen renders as one immutable value: instrument lists per folder,
 * the folder list and current folder, banners, the selected instrument, and flags for the chart
 * and trading checks. The defaults give an empty screen whose selected folder is
 * LceState.Loading.Initial. The nested folder, instrument and banner types are shared with
 * MarketsUiEvent.
 */
package com.dorledor.trading.ui.trade.mvu

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.AnnotatedString
import com.pellaza.archBase.lce.LceState
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.markets.model.InstrumentFolderId
import com.dorledor.data.quotes.model.Quote
import com.dorledor.utils.trading.TradingStatus
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf

/**
 * Instrument lists are keyed by folder id, and each has its own LceState, so different folders can
 * be at different load stages at once.
 */
@Immutable
data class MarketsState(
    val folderInstrumentsLce: ImmutableMap<InstrumentFolderId, LceState<ImmutableList<InstrumentUi>>> = persistentMapOf(),
    val folders: ImmutableList<FolderUi> = persistentListOf(),
    val selectedFolder: LceState<FolderUi> = LceState.Loading.Initial,
    val banners: List<Banner> = emptyList(),
    val selectedInstrument: InstrumentUi? = null,
    val chartVisible: Boolean = false,
    val mt5FeaturesDisabled: Boolean = false,
    val shouldVerifyBeforeTrade: Boolean = false,
) {

    /**
     * Every banner has a String id, which MarketsUiEvent.CloseBanner carries to name the banner.
     */
    @Immutable
    sealed interface Banner {
        val id: String

        data class Fixed(
            override val id: String,
            val description: String,
        ) : Banner

        /**
         * Unlike Fixed, this type adds a button label and the MarketsUiEvent tied to that button.
         * Only buttonAction has no default.
         */
        data class Closable(
            override val id: String = "123",
            val description: String = "Standard MT5 4525442 установлен как главный счет для торговли. Главный счет можно сменить в настройках",
            val buttonText: String = "Перейти в настройки",
            val buttonAction: MarketsUiEvent,
        ) : Banner
    }

    @Immutable
    data class FolderUi(
        val id: InstrumentFolderId,
        val name: String,
        val originalInstrumentsOrder: ImmutableMap<InstrumentSymbol, Int>,
    ) {
        /**
         * Builds a folder named "All" with an empty order map.
         */
        constructor(id: InstrumentFolderId) : this(id, "All", persistentMapOf())
    }

    @Immutable
    data class InstrumentUi(
        val symbol: InstrumentSymbol,
        val ticker: String,
        val description: String,
        val isFavourite: Boolean,
        val digits: Int,
        val priceBid: String,
        val priceAsk: String,
        val dynamicBid: Quote.Dynamic,
        val dynamicAsk: Quote.Dynamic,
        val percentageChange: AnnotatedString,
        val percentageSignum: Int,
        val status: TradingStatus,
    )
}
