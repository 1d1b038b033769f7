/*
 * Builds a fixed MarketsState by hand and renders MarketsContent with it inside FbsPreview, so the
 * markets screen can be seen in the IDE preview. Six instrument rows are made from one base row
 * with copy, each overriding a few fields so that different positions, trends, percent changes and
 * trading statuses appear side by side. The folder map holds list content for allInstruments only,
 * and that is also the folder set as selected. Two top banners are added: a closable one that
 * carries SearchClicked and a fixed one.
 */
package com.dorledor.trading.ui.trade

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.pellaza.archBase.lce.LceState
import com.pellaza.uikit.preview.FbsPreview
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.markets.model.InstrumentFolderId
import com.dorledor.data.quotes.model.Quote
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.trade.mvu.MarketsState
import com.dorledor.trading.ui.trade.mvu.MarketsUiEvent
import com.dorledor.utils.trading.TradingStatus
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf

@Composable
@Preview
private fun ContentPreview() {
    FbsPreview(false) {
        // Uses the same folder id as the only map entry below that holds Content rather than
        // Loading.Initial.
        val folderUi = MarketsState.FolderUi(InstrumentFolderId.allInstruments)
        // Template row. Each later row copies it, so any field a copy leaves out is taken from
        // here, such as position -1 and TradingStatus.CloseOnly.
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
            percentChanges = dynamicPercentText(2.5, Quote.Dynamic.NEGATIVE),
            position = -1,
            tradingStatus = TradingStatus.CloseOnly
        )
        // Overrides nearly every field to give a second symbol with scale 5 and a positive percent
        // change, but keeps position -1 because position is not overridden.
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
            percentChanges = dynamicPercentText(1.7, Quote.Dynamic.POSITIVE),
            tradingStatus = TradingStatus.Available
        )
        // Rows 3 to 6 keep the EURUSD data and vary position (1, 0, 1, 1); rows 4 and 5 set no
        // tradingStatus and so stay CloseOnly.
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
        // Differs from row 3 by a positive askTrend while bidTrend stays NEGATIVE, and by the
        // CloseOnly status it keeps from the template.
        val instrument5 = instrument1.copy(
            id = "eurusd5",
            askTrend = Quote.Dynamic.POSITIVE,
            position = 1,
            showEarnings = false
        )
        // Pairs a 0.0 STABLE percent change with TradingStatus.Disabled.
        val instrument6 = instrument1.copy(
            id = "eurusd6",
            askTrend = Quote.Dynamic.POSITIVE,
            percentChanges = dynamicPercentText(0.0, Quote.Dynamic.STABLE),
            position = 1,
            showEarnings = false,
            tradingStatus = TradingStatus.Disabled
        )
        // Every id is distinct (eurusd1, gbpusd2, eurusd3 to eurusd6), even where the symbol
        // repeats.
        val instruments = persistentListOf(
            instrument1,
            instrument2,
            instrument3,
            instrument4,
            instrument5,
            instrument6
        )

        // Five folders are Loading.Initial and only allInstruments has Content, so one state shows
        // both the loaded and the still-loading folders.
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
        // Arguments are passed by position except slot, so their order must follow
        // MarketsContent's parameter list. The event handler gets 0 here and 1 in the small
        // preview.
        MarketsContent(
            state,
            null,
            PreviewEventHandler(0),
            "",
            "",
            false,
            TradingOnboardingUiContract.STUB,
            slot = {}
        )
    }
}
