/*
 * Renders MarketsContent in the IDE preview with the same hand-built MarketsState as
 * ContentPreview: six rows copied from one template, content only for allInstruments, and the same
 * two banners. It differs in three ways: it calls MarketsContent directly with no FbsPreview
 * wrapper, it formats percent changes with percentChangeText instead of dynamicPercentText, and it
 * passes PreviewEventHandler(1).
 */
package com.dorledor.trading.ui.trade

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.pellaza.archBase.lce.LceState
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.markets.model.InstrumentFolderId
import com.dorledor.data.quotes.model.Quote
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.trade.mvu.MarketsState
import com.dorledor.trading.ui.trade.mvu.MarketsUiEvent
import com.dorledor.utils.trading.TradingStatus
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf

@Preview
@Composable
private fun ContentSmallPreview() {
    val folderUi = MarketsState.FolderUi(InstrumentFolderId.allInstruments)
    // Base row. Each copy below inherits position -1, CloseOnly status and the EURUSD name and
    // prices unless it overrides them.
    val instrument1 = MarketsState.InstrumentUi(
        id = "eurusd1",
        symbol = InstrumentSymbol("EURUSD"),
        name = "Euro vs US Dollar",
        showEarnings = true,
        scale = 3,
        bid = "1.356",
        ask = "1.351",
        bidTrend = Quote.Dynamic.NEGATIVE,
        askTrend = Quote.Dynamic.NEGATIVE,
        percentChanges = percentChangeText(2.5, Quote.Dynamic.NEGATIVE),
        position = -1,
        tradingStatus = TradingStatus.CloseOnly
    )
    // Second symbol with scale 5 and a POSITIVE change of 1.7. Position stays -1 from the base
    // row.
    val instrument2 = instrument1.copy(
        id = "gbpusd2",
        symbol = InstrumentSymbol("GBPUSD"),
        name = "Great Britain vs US Dollar",
        showEarnings = false,
        scale = 5,
        bid = "1.19319",
        ask = "1.351",
        bidTrend = Quote.Dynamic.NEGATIVE,
        askTrend = Quote.Dynamic.NEGATIVE,
        percentChanges = percentChangeText(1.7, Quote.Dynamic.POSITIVE),
        tradingStatus = TradingStatus.Available
    )
    // Rows 3 to 6 vary position, askTrend and status; rows 4 and 5 keep CloseOnly.
    val instrument3 = instrument1.copy(
        id = "eurusd3",
        position = 1,
        showEarnings = false,
        tradingStatus = TradingStatus.Available
    )
    val instrument4 = instrument1.copy(
        id = "eurusd4",
        position = 0,
        showEarnings = false
    )
    val instrument5 = instrument1.copy(
        id = "eurusd5",
        askTrend = Quote.Dynamic.POSITIVE,
        position = 1,
        showEarnings = false
    )
    // Zero STABLE percent change together with Disabled status.
    val instrument6 = instrument1.copy(
        id = "eurusd6",
        askTrend = Quote.Dynamic.POSITIVE,
        percentChanges = percentChangeText(0.0, Quote.Dynamic.STABLE),
        position = 1,
        showEarnings = false,
        tradingStatus = TradingStatus.Disabled
    )
    val instruments = persistentListOf(
        instrument1,
        instrument2,
        instrument3,
        instrument4,
        instrument5,
        instrument6
    )

    // The selected folder matches the only map key that holds Content; the other five folders are
    // Loading.Initial.
    val state = MarketsState(
        folderInstrumentsLce = persistentMapOf(
            InstrumentFolderId.financialInstruments to LceState.Loading.Initial,
            InstrumentFolderId.indexes to LceState.Loading.Initial,
            InstrumentFolderId.allInstruments to LceState.Content(instruments, false),
            InstrumentFolderId("forex") to LceState.Loading.Initial,
            InstrumentFolderId("metals") to LceState.Loading.Initial,
            InstrumentFolderId("crypto") to LceState.Loading.Initial,
        ),
        selectedFolder = LceState.Content(folderUi, false),
        topBanners = listOf(
            MarketsState.Banner.Closable(MarketsUiEvent.SearchClicked),
            MarketsState.Banner.Fixed(
                "14",
                "Данные по инструментам из MetaTrader 5"
            )
        )
    )
    // Positional arguments must keep MarketsContent's parameter order; only slot is named.
    MarketsContent(
        state,
        null,
        PreviewEventHandler(1),
        "",
        "",
        false,
        TradingOnboardingUiContract.STUB,
        slot = {}
    )
}
