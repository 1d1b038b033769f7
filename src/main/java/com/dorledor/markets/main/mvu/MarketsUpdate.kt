/*
 * Reduces each markets screen event and the current MarketsState to a Next that holds the new
 * state plus the commands and effects to run. No work is done here; it is all returned in that
 * Next. Most branches rewrite folderInstrumentsLce, a map from folder id to a per-folder LceState
 * instrument list. Init and InitSuccess fill that map, quote and instrument events rewrite entries
 * in every loaded folder, and favourite events change the favourites folder and the favourite
 * flags elsewhere. VisibleInstruments, SetFavoriteRequestSent and OpenChartClicked require
 * selectedFolder to already be Content, so they must only arrive after InitSuccess or
 * FolderClicked.
 */
package com.dorledor.markets.main.mvu

import com.pellaza.archBase.extensions.formatGroupedDecimalDefault
import com.pellaza.archBase.lce.LceState
import com.pellaza.archBase.lce.getContentOrNull
import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.markets.model.InstrumentFolderId
import com.dorledor.markets.main.mvu.MarketsCommand.BannersCommand
import com.dorledor.markets.main.mvu.MarketsCommand.ListenFavoritesState
import com.dorledor.markets.main.mvu.MarketsCommand.QuotesStreamCommand
import com.dorledor.markets.main.mvu.MarketsCommand.SettingsCommand
import com.dorledor.markets.main.mvu.MarketsCommand.ToggleInstrumentFavourite
import com.dorledor.markets.main.mvu.MarketsEffect.NavigateToAccountSettingsScreen
import com.dorledor.markets.main.mvu.MarketsEffect.NavigateToInstrument
import com.dorledor.markets.main.mvu.MarketsEffect.NavigateToMt4Trading
import com.dorledor.markets.main.mvu.MarketsEffect.NavigateToNotificationPermissionIfNeeded
import com.dorledor.markets.main.mvu.MarketsEffect.NavigateToOnboardingIfNeeded
import com.dorledor.markets.main.mvu.MarketsEffect.OpenWebView
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import com.dorledor.trading.ui.trade.mvu.MarketsState
import com.dorledor.trading.ui.trade.mvu.MarketsState.FolderUi
import com.dorledor.trading.ui.trade.mvu.MarketsState.InstrumentUi
import com.dorledor.trading.ui.trade.mvu.MarketsUiEvent
import com.dorledor.utils.trading.TradingStatus
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.collections.immutable.toPersistentList
import kotlinx.collections.immutable.toPersistentMap

/**
 * Has no fields and no injected dependencies, so every result depends only on the state and event
 * passed to update.
 */
class MarketsUpdate @Inject constructor() :
    Update<MarketsState, MarketsEvent, MarketsCommand, MarketsEffect> {
    /**
     * Each branch builds a fresh state with copy or returns the input state as is; the input state
     * is never mutated.
     */
    override fun update(
        state: MarketsState,
        event: MarketsEvent,
    ): Next<MarketsState, MarketsCommand, MarketsEffect> {
        // Init puts the selected folder into Loading and starts settings, banners and the
        // favourites listener together, with the notification-permission effect sent alongside
        // them.
        return when (event) {
            is MarketsEvent.Init -> Next(
                state.copy(selectedFolder = LceState.Loading.Initial),
                listOf(
                    SettingsCommand.Init(event.text),
                    BannersCommand.InitBanners,
                    ListenFavoritesState,
                ),
                listOf(NavigateToNotificationPermissionIfNeeded)
            )

            is MarketsEvent.Loading -> Next(state.copy(selectedFolder = LceState.Loading.Initial))
            is MarketsEvent.InitError -> Next(state.copy(selectedFolder = LceState.Error(null)))
            is MarketsEvent.InitSuccess -> {
                // Favourites content is fetched by its own LoadFavorites command, so that command
                // is only issued when the initial folder is the favourites folder; listOfNotNull
                // below drops the null otherwise.
                val loadFavoritesCommand = if (event.selectedFolder.id == InstrumentFolderId.FAVORITES) {
                    MarketsCommand.LoadFavorites(event.selectedFolder)
                } else {
                    null
                }

                // Only the selected folder's list is re-sorted; every other folder's entry stays
                // in the order it arrived in.
                val sortedFolderInstruments = sortSelectedFolderInstrumentsByTradingStatus(
                    instrumentsByFolders = event.instrumentsByFolder,
                    folder = event.selectedFolder
                )

                // Built once because the same state is returned and also handed to
                // SetOnboardingData, so both see identical data.
                val corsState =  state.copy(
                    folderInstrumentsLce = sortedFolderInstruments,
                    folders = event.folders,
                    selectedFolder = LceState.Content(event.selectedFolder),
                    selectedInstrument = event.selectedInstrument,
                    chartVisible = event.chartVisible,
                    mt5FeaturesDisabled = event.mt5FeaturesDisabled,
                    shouldVerifyBeforeTrade = event.shouldVerifyBeforeTrade,
                )

                // Commands run in the order listed: quote stream first, then the optional
                // favourites load, then onboarding data.
                Next(
                    corsState,
                    effect = NavigateToOnboardingIfNeeded,
                    commands = listOfNotNull(
                        QuotesStreamCommand.ListenQuotesStream,
                        loadFavoritesCommand,
                        MarketsCommand.SetOnboardingData(corsState),
                    )
                )
            }

            is MarketsUiEvent.FolderClicked -> {
                // The persisted settings clear the selected instrument and hide it, matching the
                // state reset below that nulls selectedInstrument and hides the chart.
                val settingsCommand = SettingsCommand.UpdateSettings(
                    selectedInstrumentVisible = false,
                    selectedInstrumentSymbol = null,
                    folderId = event.folder.id
                )
                // Only a Content entry counts as already loaded; a missing, Loading or Error entry
                // takes the else branch.
                val isValueInMap = state.folderInstrumentsLce[InstrumentFolderId(event.folder.id)] is LceState.Content
                if (isValueInMap) {
                    // Re-sorting on every visit picks up any trading status changes that arrived
                    // since the folder was last shown.
                    Next(
                        state.copy(
                            folderInstrumentsLce = sortSelectedFolderInstrumentsByTradingStatus(
                                instrumentsByFolders = state.folderInstrumentsLce,
                                folder = event.folder
                            ),
                            selectedFolder = LceState.Content(event.folder),
                            selectedInstrument = null,
                            chartVisible = false
                        ),
                        settingsCommand
                    )
                } else {
                    // put returns a new persistent map, so the state's own map is untouched and
                    // the folder is now marked Loading.
                    val newFolderInstruments = state.folderInstrumentsLce.toPersistentMap().put(
                        InstrumentFolderId(event.folder.id),
                        LceState.Loading.Initial
                    )
                    // Only the favourites folder gets a load command from this branch; for other
                    // folders only the Loading entry and the settings update are produced.
                    val loadFavoritesCommand = if (event.folder.id == InstrumentFolderId.FAVORITES) {
                        MarketsCommand.LoadFavorites(event.folder)
                    } else {
                        null
                    }
                    Next(
                        state.copy(
                            folderInstrumentsLce = newFolderInstruments,
                            selectedFolder = LceState.Content(event.folder),
                            selectedInstrument = null,
                            chartVisible = false
                        ),
                        listOfNotNull(
                            loadFavoritesCommand,
                            settingsCommand
                        )
                    )
                }
            }

            is MarketsEvent.FavoritesLoaded -> {
                // The loaded favourites replace whatever Loading or Error entry the folder had
                // before.
                val newFolderInstruments = state.folderInstrumentsLce.toPersistentMap()
                    .put(
                        InstrumentFolderId(event.folder.id),
                        LceState.Content(event.instruments)
                    ).toImmutableMap()

                // The event carries a fresh FolderUi for favourites, so it replaces the stale one
                // at the same position in folders.
                val updatedFolderIndex = state.folders.indexOfFirst { folder ->
                    folder.id == event.folder.id
                }
                // An index of -1 means the folder is not in the list; the list is then kept as is,
                // although the map entry above is still added.
                val updatedFolders = if (updatedFolderIndex != -1) {
                    state.folders
                        .toPersistentList()
                        .set(updatedFolderIndex, event.folder)
                        .toImmutableList()
                } else {
                    state.folders
                }

                // Sorting uses event.folder, so the tie-break order comes from the freshly loaded
                // folder's originalInstrumentsOrder.
                Next(
                    state.copy(
                        folderInstrumentsLce = sortSelectedFolderInstrumentsByTradingStatus(
                            instrumentsByFolders = newFolderInstruments,
                            folder = event.folder
                        ),
                        folders = updatedFolders,
                    )
                )
            }

            is MarketsEvent.FavoritesLoadingFail -> Next(
                state.copy(
                    folderInstrumentsLce = state.folderInstrumentsLce.toPersistentMap().put(
                        InstrumentFolderId(event.folder.id),
                        LceState.Error(null)
                    ).toImmutableMap()
                )
            )

            is MarketsUiEvent.FavouriteToggleClicked -> {
                // With MT5 features disabled, toggling is redirected to MT4 trading with
                // toUpdateAccount = true, and the state is left unchanged.
                if (state.mt5FeaturesDisabled) {
                    Next(state, effect = NavigateToMt4Trading(toUpdateAccount = true))
                } else {
                    // The state is not changed here; the command receives the whole folder map
                    // together with the clicked instrument.
                    Next(
                        state,
                        ToggleInstrumentFavourite(
                            instrument = event.instrument,
                            instrumentsByFolder = state.folderInstrumentsLce
                        )
                    )
                }
            }

            is MarketsUiEvent.VisibleInstruments -> {
                // check throws IllegalStateException when no folder is loaded, and it smart-casts
                // selectedFolder so that .value can be read.
                check(state.selectedFolder is LceState.Content)
                val folderId = state.selectedFolder.value.id
                val folderInstrumentLce = state.folderInstrumentsLce[InstrumentFolderId(folderId)]
                // A missing or unloaded folder yields an empty list, which leads to a subscription
                // with no symbols.
                val instruments = folderInstrumentLce?.getContentOrNull() ?: emptyList()
                // Subscribes in blocks of five: the visible span in blocks plus three spare
                // blocks. For visibleRange 12..20 this is ((8 / 5) + 3) * 5 = 20 items.
                val subscriptionItemsCount =
                    (((event.visibleRange.last - event.visibleRange.first) / 5) + 3) * 5
                // Starts one block above the first visible row and rounds down to a multiple of
                // five. For first = 12: max(7, 0) = 7, and 7 / 5 * 5 = 5. For first = 3 it clamps
                // to 0.
                val startIndex = (max(event.visibleRange.first - 5, 0) / 5) * 5
                // An inclusive end clamped to the last index. For 100 instruments: min(5 + 20, 99)
                // = 25, so rows 5..25 (21 symbols) are subscribed.
                val endIndex = min(startIndex + subscriptionItemsCount, instruments.size - 1)
                // The min on the start keeps subList valid past the end. For 10 instruments and
                // range 40..45: start 35, end 9, subList(10, 10) is empty. An empty list gives end
                // -1 and subList(0, 0).
                val subscribedInstruments = QuotesStreamCommand.UpdateQuotesStreamInstruments(
                    instruments = ArrayList(instruments
                        .subList(min(startIndex, endIndex + 1), endIndex + 1)
                        .map { instrument ->
                            InstrumentSymbol(instrument.symbol)
                        })
                )
                // The state is unchanged; only the quote stream's symbol set is replaced.
                Next(state, subscribedInstruments)
            }

            is MarketsEvent.UpdateInstruments -> {
                // In every loaded folder, each instrument whose symbol is a key in
                // event.instruments is swapped for that entry. Values are only replaced for keys
                // that already exist while the map is iterated.
                val updatedFolderLce = state.folderInstrumentsLce.toMutableMap()
                updatedFolderLce.forEach { entry ->
                    val folderInstrumentLce = entry.value
                    if (folderInstrumentLce is LceState.Content) {
                        updatedFolderLce[entry.key] = LceState.Content(
                            value = folderInstrumentLce.value
                                .map { instrument ->
                                    event.instruments[InstrumentSymbol(instrument.symbol)]
                                        ?: instrument
                                }.toPersistentList()
                        )
                    }
                }
                Next(
                    state.copy(
                        folderInstrumentsLce = updatedFolderLce.toImmutableMap()
                    )
                )
            }

            is MarketsEvent.SetFavoriteRequestSent -> {
                // Throws unless a folder is selected, so selectedFolderId below is non-null in
                // practice.
                check(state.selectedFolder is LceState.Content)
                val mutableMap = state.folderInstrumentsLce.toMutableMap()

                val selectedFolderId = state.selectedFolder.getContentOrNull()?.id
                val folderInstrumentLce = selectedFolderId
                    ?.let { selectedFolderId ->
                        mutableMap.get(InstrumentFolderId(selectedFolderId))
                    }
                val list = folderInstrumentLce
                    ?.getContentOrNull()
                    ?.toMutableList()
                    ?: mutableListOf()

                // Matched by symbol; if the instrument is not in the selected folder, the index is
                // -1 and the map is returned unchanged.
                val index = list.indexOfFirst { it.symbol == event.instrument.symbol }

                if (index >= 0) {
                    // A newly favourited instrument is updated in place. An unfavourited one is
                    // removed only when the favourites folder is the one shown; otherwise it is
                    // updated in place. Only the selected folder is touched here.
                    if (event.instrument.isFavourite) {
                        list[index] = event.instrument
                    } else {
                        if (state.selectedFolder.value.id == InstrumentFolderId.FAVORITES) {
                            list.removeAt(index)
                        } else {
                            list[index] = event.instrument
                        }
                    }

                    mutableMap.put(
                        key = InstrumentFolderId(state.selectedFolder.value.id),
                        value = LceState.Content(value = list.toPersistentList())
                    )
                }
                Next(
                    state.copy(
                        folderInstrumentsLce = mutableMap.toImmutableMap()
                    )
                )
            }

            is MarketsEvent.IsFavoriteStateRestored -> Next(
                state.copy(
                    folderInstrumentsLce = event.favoritesByFolder
                )
            )

            is MarketsEvent.UpdateInfoFromQuote -> {
                // Applies one quote to every loaded folder holding that symbol. Prices are
                // formatted to the instrument's digits with at least two decimals, and the raw bid
                // and ask are stored as the dynamic values.
                val updatedFolderLce = state.folderInstrumentsLce
                    .mapValues { (_, folderInstruments) ->
                        if (folderInstruments is LceState.Content) {
                            val instruments = folderInstruments.value

                            // indexOfFirst means only the first matching row in each folder is
                            // updated.
                            val targetIndex = instruments.indexOfFirst { instrument ->
                                instrument.symbol.value == event.symbol
                            }

                            if (targetIndex >= 0) {
                                val mutableInstruments = instruments.toMutableList()
                                val targetInstrument = mutableInstruments[targetIndex]
                                mutableInstruments[targetIndex] = targetInstrument.copy(
                                    priceBid = event.priceBid.formatGroupedDecimalDefault(
                                        accuracy = targetInstrument.digits,
                                        minDecimals = 2,
                                    ),
                                    priceAsk = event.priceAsk.formatGroupedDecimalDefault(
                                        accuracy = targetInstrument.digits,
                                        minDecimals = 2,
                                    ),
                                    dynamicBid = event.bid,
                                    dynamicAsk = event.ask,
                                    percentageChange = event.percentText,
                                    percentageSignum = event.percentageSignum,
                                )
                                LceState.Content(mutableInstruments.toPersistentList())
                            } else {
                                // Folders without the symbol, and unloaded folders below, keep
                                // their existing LceState.
                                folderInstruments
                            }
                        } else {
                            folderInstruments
                        }
                    }
                    .toImmutableMap()

                Next(
                    state.copy(
                        folderInstrumentsLce = updatedFolderLce
                    )
                )
            }

            is MarketsEvent.AddToFavoriteFail -> Next(
                state,
                effect = MarketsEffect.ShowToast(
                    message = event.message
                )
            )

            is MarketsEvent.SetBanners -> Next(
                state.copy(banners = event.banners)
            )

            is MarketsEvent.FavoriteStateUpdated -> {
                // Read before the update so the favourites reload below targets the folder the
                // user is looking at.
                val selectedFolder = state.selectedFolder.getContentOrNull()
                // Adding a favourite puts the favourites folder into Loading so its list can be
                // reloaded; other loaded folders get the flag set to true.
                if (event.isFavorite) {
                    Next(
                        state.applyFavoriteUpdate(
                            event = event,
                            isFavorite = true,
                            folderUpdate = { LceState.Loading.Initial }
                        ),
                        when {
                            // LoadFavorites is only produced when the favourites folder is
                            // selected; in any other case null is passed as the command.
                            selectedFolder != null && selectedFolder.id == InstrumentFolderId.FAVORITES -> {
                                MarketsCommand.LoadFavorites(
                                    folder = selectedFolder
                                )
                            }

                            else -> null
                        }
                    )
                } else {
                    // Removing a favourite filters it out of the favourites list locally, with no
                    // reload, and clears the flag in other loaded folders.
                    Next(
                        state.applyFavoriteUpdate(
                            event = event,
                            isFavorite = false,
                            folderUpdate = { instruments ->
                                LceState.Content(
                                    instruments.filter { it.symbol.value != event.favoriteId }
                                        .toPersistentList()
                                )
                            }
                        )
                    )
                }
            }

            is MarketsUiEvent.ScreenShown -> {
                // Handled with no state change, command or effect.
                Next(state)
            }

            is MarketsUiEvent.FolderSelectorShown -> {
                // Handled with no state change, command or effect.
                Next(state)
            }

            is MarketsUiEvent.InstrumentClicked -> {
                // Selects the instrument and opens the chart, persisting the symbol with the
                // currently selected folder id, which can be null if no folder is loaded.
                Next(
                    state.copy(
                        selectedInstrument = event.instrument,
                        chartVisible = true
                    ),
                    SettingsCommand.UpdateSettings(
                        selectedInstrumentVisible = true,
                        selectedInstrumentSymbol = event.instrument.symbol,
                        folderId = state.selectedFolder.getContentOrNull()?.id
                    )
                )
            }

            is MarketsUiEvent.SearchClicked -> Next(state, effect = MarketsEffect.NavigateToSearchScreen)

            is MarketsUiEvent.BuyClicked -> Next(
                state,
                effect = if (state.shouldVerifyBeforeTrade) {
                    // The verification requirement is checked before the MT4 redirect, so an
                    // unverified user is always sent to verification first.
                    MarketsEffect.NavigateToVerificationRequired
                } else {
                    if (state.mt5FeaturesDisabled) {
                        NavigateToMt4Trading(toUpdateAccount = false)
                    } else {
                        // isSell = false marks a buy; the Sell branch passes true, and the arrow
                        // click passes null.
                        NavigateToInstrument(
                            instrumentSymbol = event.instrument.symbol,
                            instrumentTicker = event.instrument.ticker,
                            instrumentDescription = event.instrument.description,
                            isSell = false
                        )
                    }
                }
            )

            is MarketsUiEvent.SellClicked -> Next(
                state,
                effect = if (state.shouldVerifyBeforeTrade) {
                    // Same priority as Buy: verification first, then the MT4 redirect, then the
                    // instrument screen with isSell = true.
                    MarketsEffect.NavigateToVerificationRequired
                } else if (state.mt5FeaturesDisabled) {
                    NavigateToMt4Trading(toUpdateAccount = false)
                } else {
                    NavigateToInstrument(
                        instrumentSymbol = event.instrument.symbol,
                        instrumentTicker = event.instrument.ticker,
                        instrumentDescription = event.instrument.description,
                        isSell = true
                    )
                }
            )

            is MarketsUiEvent.InstrumentArrowClicked -> Next(
                state,
                effect = NavigateToInstrument(
                    instrumentSymbol = event.instrument.symbol,
                    instrumentTicker = event.instrument.ticker,
                    instrumentDescription = event.instrument.description,
                    isSell = null
                )
            )

            is MarketsUiEvent.CloseBanner -> Next(
                state,
                BannersCommand.CloseBanner(event.bannerId)
            )

            is MarketsUiEvent.AccountSettingsClicked -> Next(
                state,
                effect = NavigateToAccountSettingsScreen
            )

            is MarketsUiEvent.OpenChartClicked -> {
                // Throws unless a folder is selected. With no current selection, the first
                // instrument of the selected folder is used.
                check(state.selectedFolder is LceState.Content)
                val selectedInstrument = if (state.selectedInstrument == null) {
                    val folderId = state.selectedFolder.getContentOrNull()?.id
                    val folderInstrumentLce =
                        folderId?.let { folderId ->
                            state.folderInstrumentsLce[InstrumentFolderId(folderId)]
                        }
                    // If the folder is not loaded or is empty, this is null, and the chart then
                    // stays hidden.
                    folderInstrumentLce?.getContentOrNull()?.firstOrNull()
                } else {
                    state.selectedInstrument
                }

                // The persisted settings mirror the new state: the symbol and its visibility are
                // both derived from whether an instrument was found.
                Next(
                    state.copy(
                        selectedInstrument = selectedInstrument,
                        chartVisible = selectedInstrument != null
                    ),
                    SettingsCommand.UpdateSettings(
                        folderId = state.selectedFolder.value.id,
                        selectedInstrumentSymbol = selectedInstrument?.symbol,
                        selectedInstrumentVisible = selectedInstrument != null
                    ),
                )
            }

            is MarketsUiEvent.CloseChartClicked -> Next(
                state.copy(chartVisible = false),
                SettingsCommand.UpdateSettings(
                    folderId = state.selectedFolder.getContentOrNull()?.id,
                    selectedInstrumentSymbol = state.selectedInstrument?.symbol,
                    selectedInstrumentVisible = false
                ),
            )

            is MarketsUiEvent.InAppContentWebViewLinkClick -> {
                // The link is passed to the effect as is; state is not changed.
                Next(state, effect = OpenWebView(url = event.link))
            }

            is MarketsEvent.OnboardingData -> {
                // No state change or command is produced for onboarding data in this reducer.
                Next(state)
            }

        }
    }

    /**
     * event must be a MarketsEvent.FavoriteStateUpdated, otherwise the cast inside throws
     * ClassCastException. Non-Content entries are kept as is. The favourites folder gets whatever
     * folderUpdate returns, and every other loaded folder gets isFavourite set on the row matching
     * favoriteId.
     */
    private fun MarketsState.applyFavoriteUpdate(
        event: MarketsEvent,
        isFavorite: Boolean,
        folderUpdate: (PersistentList<InstrumentUi>) -> LceState<PersistentList<InstrumentUi>>
    ): MarketsState {
        val updatedMap = folderInstrumentsLce.mapValues { entry ->
            if (entry.value !is LceState.Content) {
                return@mapValues entry.value
            }

            // The emptyList fallback is only reached if reading the content yields null.
            val rawContent = entry.value.getContentOrNull() ?: emptyList()
            // The favourites folder is recognised purely by its map key, not by any flag on the
            // instruments.
            if (entry.key == InstrumentFolderId.FAVORITES) {
                folderUpdate(rawContent.toPersistentList())
            } else {
                LceState.Content(
                    value = rawContent
                        .map { instrument ->
                            if (instrument.symbol.value == (event as MarketsEvent.FavoriteStateUpdated).favoriteId) {
                                instrument.copy(isFavourite = isFavorite)
                            } else {
                                instrument
                            }
                        }.toPersistentList()
                )
            }
        }.toImmutableMap()

        return this.copy(folderInstrumentsLce = updatedMap)
    }

    private companion object {
        /**
         * If the folder's entry is Content, its list is sorted by TradingStatus.comparator, and
         * ties fall back to originalInstrumentsOrder; otherwise the input map is returned
         * unchanged.
         */
        private fun sortSelectedFolderInstrumentsByTradingStatus(
            instrumentsByFolders: ImmutableMap<InstrumentFolderId, LceState<ImmutableList<InstrumentUi>>>,
            folder: FolderUi,
        ): ImmutableMap<InstrumentFolderId, LceState<ImmutableList<InstrumentUi>>> {
            val folderId = folder.id

            return instrumentsByFolders[InstrumentFolderId(folderId)]
                ?.getContentOrNull()
                ?.sortedWith { first, second ->
                    // Trading status first, then the folder's original order
                    val statusComparison = TradingStatus.comparator.compare(first.status, second.status)
                    // A tie-break by order index: indices 3 and 1 give 2, so the second instrument
                    // sorts first. A symbol missing from originalInstrumentsOrder counts as 0.
                    // sortedWith is stable, so full ties keep their previous order.
                    if (statusComparison == 0) {
                        (folder.originalInstrumentsOrder[InstrumentSymbol(first.symbol)] ?: 0) -
                            (folder.originalInstrumentsOrder[InstrumentSymbol(second.symbol)] ?: 0)
                    } else {
                        statusComparison
                    }
                }
                ?.toImmutableList()
                ?.let { sortedInstruments ->
                    instrumentsByFolders
                        .toPersistentMap()
                        .put(
                            key = InstrumentFolderId(folderId),
                            value = LceState.Content(value = sortedInstruments)
                        ).toImmutableMap()
                }
                ?: instrumentsByFolders
        }
    }
}
