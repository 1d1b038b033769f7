/*
 * Builds a fixed MarketsState inside composition and renders MarketsDestination with it, for use
 * as a preview. Six sample instruments fill only the "all" folder, and every other folder stays in
 * initial loading. The same "all" object is also the selected folder, so the populated list is the
 * one shown. Two banners, one closable and one fixed, cover both banner kinds.
 */
package com.dorledor.markets.main

import androidx.compose.runtime.Composable
import com.pellaza.archBase.lce.LceState
import com.dorledor.data.markets.model.InstrumentFolderResponse
import com.dorledor.data.quotes.model.Quote
import com.dorledor.markets.main.mvu.MarketsState
import com.dorledor.markets.main.mvu.MarketsUiEvent
import com.dorledor.utils.trading.TradingStatus

internal object ContentPreviewContent {

    @Composable
    operator fun invoke() {
        // The samples vary the favorite flag, precision, bid and ask dynamics, daily change
        // direction, entryIndicator values -1, 0 and 1, and the CloseOnly, Available and Disabled
        // trading statuses, so each row variant appears in the list.
        val instrument1 = MarketsState.InstrumentUi(
            id = "eurusd1",
            symbol = "EURUSD",
            title = "Euro vs US Dollar",
            isFavorite = true,
            precision = 3,
            bidPrice = "1.356",
            askPrice = "1.351",
            bidDynamic = Quote.Dynamic.NEGATIVE,
            askDynamic = Quote.Dynamic.NEGATIVE,
            dailyChange = formatChange(2.5, Quote.Dynamic.NEGATIVE),
            entryIndicator = -1,
            tradingStatus = TradingStatus.CloseOnly
        )
        val instrument2 = MarketsState.InstrumentUi(
            id = "gbpusd2",
            symbol = "GBPUSD",
            title = "Great Britain vs US Dollar",
            isFavorite = false,
            precision = 5,
            bidPrice = "1.19319",
            askPrice = "1.351",
            bidDynamic = Quote.Dynamic.NEGATIVE,
            askDynamic = Quote.Dynamic.NEGATIVE,
            dailyChange = formatChange(1.7, Quote.Dynamic.POSITIVE),
            entryIndicator = -1,
            tradingStatus = TradingStatus.Available
        )
        // Several samples share a symbol and title but each has its own id; InstrumentItemContent
        // decides selection by id, so unique ids keep the rows distinct.
        val instrument3 = MarketsState.InstrumentUi(
            id = "eurusd3",
            symbol = "EURUSD",
            title = "Euro vs US Dollar",
            isFavorite = false,
            precision = 3,
            bidPrice = "1.356",
            askPrice = "1.351",
            bidDynamic = Quote.Dynamic.NEGATIVE,
            askDynamic = Quote.Dynamic.NEGATIVE,
            dailyChange = formatChange(2.5, Quote.Dynamic.NEGATIVE),
            entryIndicator = 1,
            tradingStatus = TradingStatus.Available
        )
        val instrument4 = MarketsState.InstrumentUi(
            id = "eurusd4",
            symbol = "EURUSD",
            title = "Euro vs US Dollar",
            isFavorite = false,
            precision = 3,
            bidPrice = "1.356",
            askPrice = "1.351",
            bidDynamic = Quote.Dynamic.NEGATIVE,
            askDynamic = Quote.Dynamic.NEGATIVE,
            dailyChange = formatChange(2.5, Quote.Dynamic.NEGATIVE),
            entryIndicator = 0,
            tradingStatus = TradingStatus.CloseOnly
        )
        val instrument5 = MarketsState.InstrumentUi(
            id = "eurusd5",
            symbol = "EURUSD",
            title = "Euro vs US Dollar",
            isFavorite = false,
            precision = 3,
            bidPrice = "1.356",
            askPrice = "1.351",
            bidDynamic = Quote.Dynamic.NEGATIVE,
            askDynamic = Quote.Dynamic.POSITIVE,
            dailyChange = formatChange(2.5, Quote.Dynamic.NEGATIVE),
            entryIndicator = 1,
            tradingStatus = TradingStatus.CloseOnly
        )
        // Only this sample has a zero STABLE daily change and the Disabled status.
        val instrument6 = MarketsState.InstrumentUi(
            id = "eurusd6",
            symbol = "EURUSD",
            title = "Euro vs US Dollar",
            isFavorite = false,
            precision = 3,
            bidPrice = "1.356",
            askPrice = "1.351",
            bidDynamic = Quote.Dynamic.NEGATIVE,
            askDynamic = Quote.Dynamic.POSITIVE,
            dailyChange = formatChange(0.0, Quote.Dynamic.STABLE),
            entryIndicator = 1,
            tradingStatus = TradingStatus.Disabled
        )
        // Kept in a variable because this one instance is both a viewTypes key and the
        // selectedFolder data, which ties the selection to the populated list.
        val all = InstrumentFolderResponse("all", "All")
        // Every folder except "all" holds LceState.Loading.Initial, so only "all" has instrument
        // data.
        val contentState = MarketsState(
            viewTypes = mapOf(
                InstrumentFolderResponse("search", "") to LceState.Loading.Initial,
                InstrumentFolderResponse("favorites", "") to LceState.Loading.Initial,
                all to LceState.Content(
                    listOf(
                        instrument1,
                        instrument2,
                        instrument3,
                        instrument4,
                        instrument5,
                        instrument6,
                    ),
                    false
                ),
                InstrumentFolderResponse("forex", "Forex") to LceState.Loading.Initial,
                InstrumentFolderResponse("metals", "Metals") to LceState.Loading.Initial,
                InstrumentFolderResponse("crypto", "Crypto") to LceState.Loading.Initial,
            ),
            selectedFolder = LceState.Content(all, false),
            banners = listOf(
                MarketsState.Banner.Closable(event = MarketsUiEvent.SearchClicked),
                MarketsState.Banner.Fixed(
                    id = "14",
                    message = "Данные по инструментам из MetaTrader 5",
                )
            ),
        )
        // The destination gets no navController and an empty title and subtitle, and its events go
        // to the dispatcher from createEventHandler.
        MarketsDestination(
            contentState = contentState,
            navController = null,
            eventDispatcher = createEventHandler(),
            title = "",
            subtitle = "",
        )
    }
}
