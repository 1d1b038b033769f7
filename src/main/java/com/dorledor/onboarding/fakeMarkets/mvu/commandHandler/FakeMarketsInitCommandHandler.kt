/*
 * Produces the starting state for the onboarding markets screen from the markets state held in the
 * onboarding repository. It inserts a fixed demo instrument into the selected folder's list and
 * stores that list as loaded content. It also clears banners, the selected instrument and the
 * chart. The result is returned as an OnboardingData event rather than being written back to the
 * repository.
 */
package com.dorledor.onboarding.fakeMarkets.mvu.commandHandler

import androidx.compose.ui.text.AnnotatedString

import com.pellaza.archBase.lce.LceState
import com.pellaza.archBase.lce.getContentOrNull
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.markets.model.InstrumentFolderId
import com.dorledor.data.onboarding.OnboardingRepo
import com.dorledor.data.quotes.model.Quote
import com.dorledor.onboarding.fakeMarkets.mvu.FakeMarketsCommand
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import com.dorledor.trading.ui.trade.mvu.MarketsState
import com.dorledor.utils.trading.TradingStatus

import javax.inject.Inject

import kotlinx.collections.immutable.toImmutableMap
import kotlinx.collections.immutable.toPersistentList

internal class FakeMarketsInitCommandHandler @Inject constructor(
    private val onboardingRepo: OnboardingRepo
) : FilteringHandler<FakeMarketsCommand.Init, FakeMarketsCommand, MarketsEvent>(
    FakeMarketsCommand.Init::class
) {
    override suspend fun handleCommand(input: FakeMarketsCommand.Init): MarketsEvent {
        val currentState = onboardingRepo.marketsState.value
        // Precondition: the selected folder must already be loaded as content, otherwise
        // checkNotNull throws IllegalStateException and no event is produced.
        val selectedFolder = checkNotNull(currentState.selectedFolder.getContentOrNull())

        // Edits happen on a copy, so the map inside currentState stays unchanged until copy()
        // below swaps in the new one.
        val newFolderInstrumentsLce = currentState.folderInstrumentsLce.toMutableMap()

        // Null when the folder has no entry or its entry is not content, for example while it is
        // still loading.
        val oldInstruments =
            newFolderInstrumentsLce[selectedFolder.id]?.getContentOrNull()

        // Put the demo "TEST" instrument at the top of the selected folder
        val newInstruments = oldInstruments?.let { instruments ->
            instruments.toMutableList().apply {
                add(
                    0,
                    MarketsState.InstrumentUi(
                        InstrumentSymbol("TEST"),
                        "TEST",
                        "",
                        false,
                        2,
                        "",
                        "",
                        Quote.Dynamic.STABLE,
                        Quote.Dynamic.STABLE,
                        AnnotatedString(""),
                        1,
                        TradingStatus.Available
                    )
                )
            }
        }

        // When oldInstruments was null, the demo instrument is not added and the folder becomes
        // empty content. Any loading or error state for that folder is replaced either way.
        newFolderInstrumentsLce[selectedFolder.id] =
            LceState.Content(newInstruments.orEmpty().toPersistentList(), false)

        // Fields not named here carry over unchanged from the repository state.
        val newState = currentState.copy(
            folderInstrumentsLce = newFolderInstrumentsLce.toImmutableMap(),
            banners = emptyList(),
            selectedInstrument = null,
            chartVisible = false
        )

        return MarketsEvent.OnboardingData(newState)
    }
}
