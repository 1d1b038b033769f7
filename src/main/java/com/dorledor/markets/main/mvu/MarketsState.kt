/*
 * Holds the markets screen state. This includes instruments grouped by folder with a separate load
 * state for each folder, the selected folder and instrument, banners and three feature flags. With
 * the defaults, the selected folder is in its initial loading state and everything else is empty,
 * null or false.
 */
package com.dorledor.markets.main.mvu

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.AnnotatedString
import com.pellaza.archBase.lce.LceState
import com.dorledor.data.markets.model.InstrumentFolderResponse
import com.dorledor.data.quotes.model.Quote
import com.dorledor.utils.trading.TradingStatus

@Immutable
internal data class MarketsState(
    val foldersInstruments: Map<InstrumentFolderResponse, LceState<List<InstrumentUi>>> = mapOf(),
    val selectedFolder: LceState<InstrumentFolderResponse> = LceState.Loading.Initial,
    val banners: List<Banner> = listOf(),
    val selectedInstrument: InstrumentUi? = null,
    val chartVisible: Boolean = false,
    val mt5FeaturesDisabled: Boolean = false,
    val shouldVerifyBeforeTrade: Boolean = false
) {

    @Immutable
    sealed interface Banner {
        val id: String

        /**
         * buttonAction is the only field without a default. A Closable built with only an action
         * shows the fixed sample id and texts.
         */
        data class Closable(
            override val id: String = "123",
            val description: String = "Standard MT5 4525442 установлен как главный счет для торговли. Главный счет можно сменить в настройках",
            val buttonText: String = "Перейти в настройки",
            val buttonAction: MarketsUiEvent,
        ) : Banner

        data class Fixed(
            override val id: String,
            val description: String,
        ) : Banner
    }

    /**
     * Prices are stored as display strings. Data-class equality compares every field, including
     * isFavourite, the dynamics and status.
     */
    data class InstrumentUi(
        val symbol: String,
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
        val status: TradingStatus
    )
}
