/*
 * Turns instrument-search commands into flows of events for the search screen. A search loads the
 * selected account's instruments and favourites from the markets repository, drops disabled ones,
 * matches the text against ticker or description and, for an empty query, adds a history of chosen
 * tickers kept in storage. Toggling a favourite emits the flipped lists first, then calls the
 * repository and, on failure, re-emits the lists the command carried plus an error message.
 * Account listening reports later changes of the selected account id as an MT4 flag.
 */
package com.dorledor.markets.search.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.extensions.successValueOrNull
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.archBase.helpers.IStorage
import com.pellaza.archBase.helpers.list
import com.pellaza.archBase.helpers.withPrefix
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.pellaza.pa.id.R
import com.dorledor.accounts.models.Account
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.markets.model.TradeMode
import com.dorledor.data.markets.repo.MarketsRepo
import com.dorledor.markets.search.mvu.InstrumentSearchCommand
import com.dorledor.markets.search.mvu.InstrumentSearchEvent
import com.dorledor.markets.search.mvu.InstrumentSearchState
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

internal class InstrumentSearchCommandHandler @Inject constructor(
    val marketsRepo: MarketsRepo,
    val accountsRepo: AccountsRepo,
    val resourcesInteractor: IResourcesInteractor,
    storage: IStorage,
) : FilteringHandlerToFlow<InstrumentSearchCommand, InstrumentSearchCommand, InstrumentSearchEvent>(
    InstrumentSearchCommand::class
) {
    /**
     * Wraps the injected storage with the "instrument_search_" prefix; the ticker history below is
     * read and written through this wrapper.
     */
    val storage = storage.withPrefix("instrument_search_")
    /**
     * Ticker history with the most recently added ticker first; it can be null before the first
     * write, hence orEmpty at every read.
     */
    private var previousFoundTickers by this.storage.list<String>()

    /**
     * A failed repository call is turned into an empty instrument list, so the event then carries
     * empty results rather than an error.
     */
    private suspend fun generateSetFoundEvent(searchText: String): InstrumentSearchEvent.OnSearchCompleted {
        val account = accountsRepo.selectedAccountFlow.value
        val allInstruments =
            marketsRepo.getInstrumentsAndFavorites(account.id, account.serverId, account.groupName)
                .successValueOrNull()
                .orEmpty()
        val instruments =
            allInstruments
                .filter { it.instrument.tradeMode != TradeMode.DISABLED }
                .filter {
                    // Empty text keeps every enabled instrument; otherwise matching ignores case,
                    // so "usd" matches ticker "EURUSD".
                    searchText.isEmpty() ||
                            it.instrument.ticker.contains(searchText, true) ||
                            it.instrument.description.contains(searchText, true)
                }
        val found =
            instruments.map(InstrumentSearchState::FoundInstrument)
                .toImmutableList()
        val previousFound =
            if (searchText.isEmpty()) {
                // History entries are looked up in allInstruments, which still includes disabled
                // instruments; tickers no longer present are dropped and the stored order is kept.
                previousFoundTickers.orEmpty()
                    .mapNotNull { ticker ->
                        allInstruments.find { it.instrument.ticker == ticker }
                    }
                    .map(InstrumentSearchState::FoundInstrument)
                    .toImmutableList()
            } else {
                persistentListOf()
            }

        val isMt4 =
            account.extras?.server?.serverType == Account.ServerType.MT4
        return InstrumentSearchEvent.OnSearchCompleted(previousFound, found, isMt4)
    }

    override suspend fun handleCommand(command: InstrumentSearchCommand): Flow<InstrumentSearchEvent> {
        return when (command) {
            is InstrumentSearchCommand.SearchInstruments -> flow {
                emit(generateSetFoundEvent(command.searchText))
            }
            is InstrumentSearchCommand.AddPreviousInstrument -> flow {
                previousFoundTickers =
                    previousFoundTickers.orEmpty()
                        .toMutableList()
                        .also {
                            // Removing before inserting at 0 moves a known ticker to the front
                            // without duplicating it: [A, B, C] plus B gives [B, A, C].
                            it.remove(command.ticker)
                            it.add(0, command.ticker)
                        }

                // Re-runs the search with the command's text so the emitted lists reflect the
                // updated history.
                emit(generateSetFoundEvent(command.searchText))
            }
            is InstrumentSearchCommand.ToggleInstrumentFavourite -> flow {
                val found = command.found.toMutableList()
                val previousFound = command.previousFound.toMutableList()

                val foundIndex = found.indexOfFirst { it.symbol == command.symbol }
                // A symbol missing from found ends the flow with no event and no repository call.
                if (foundIndex < 0) return@flow
                val previousFoundIndex = previousFound.indexOfFirst { it.symbol == command.symbol }

                val foundInstrument = found[foundIndex]
                val account = accountsRepo.selectedAccountFlow.value
                val isMt4 = account.extras?.server?.serverType == Account.ServerType.MT4
                // The flipped entry is emitted before the repository call, so the screen shows the
                // change at once.
                found[foundIndex] =
                    InstrumentSearchState.FoundInstrument(
                        foundInstrument.symbol,
                        foundInstrument.ticker,
                        foundInstrument.description,
                        !foundInstrument.isFavourite,
                        foundInstrument.originalDescription
                    )
                if (previousFoundIndex >= 0) {
                    // Keeps the history copy of the instrument identical to the toggled entry in
                    // found.
                    previousFound[previousFoundIndex] = found[foundIndex]
                }
                emit(
                    InstrumentSearchEvent.OnSearchCompleted(
                        previousFound.toImmutableList(), found.toImmutableList(), isMt4
                    )
                )
                val res =
                    if (!foundInstrument.isFavourite) {
                        marketsRepo.addInstrumentToFavorites(
                            account.id, foundInstrument.symbol
                        )
                    } else {
                        marketsRepo.removeInstrumentFromFavorites(
                            account.id, foundInstrument.symbol
                        )
                    }
                if (res is Result.Fail) {
                    // Restores the previous screen state by re-emitting the unmodified lists that
                    // arrived with the command.
                    emit(
                        InstrumentSearchEvent.OnSearchCompleted(
                            command.previousFound, command.found, isMt4
                        )
                    )
                    // Falls back to a localized string when no message can be extracted from the
                    // failure.
                    val message = extractMessage(res.cause).ifEmpty {
                        resourcesInteractor.getString(R.string.fbs_2_0_toast_saved_couldnt_save_instrument)
                    }

                    emit(
                        InstrumentSearchEvent.OnToggleFavoriteFail(message)
                    )
                }
            }
            is InstrumentSearchCommand.ListenAccounts -> {
                // The current account is skipped; only later account changes are reported
                accountsRepo.selectedAccountFlow
                    .distinctUntilChangedBy { it.id }
                    .drop(1)
                    .map { account ->
                        val isMt4 = account.extras?.server?.serverType == Account.ServerType.MT4
                        // Only the MT4 flag is sent, so switching to another account of the same
                        // server type still emits an unchanged flag.
                        InstrumentSearchEvent.PrimaryAccountChanged(isMt4)
                    }
            }
        }
    }
}
