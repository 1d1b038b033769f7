/*
 * Builds the markets screen's MVU store and starts it. The Store begins from a default
 * MarketsState and runs MarketsUpdate wrapped with the analytics observer, and it is given seven
 * command handlers. On construction, init binds the store to viewModelScope and then sends Init
 * with the folder id from saved state. The file-level suppression lets it refer to the lifecycle
 * library's internal CloseableCoroutineScope.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.dorledor.markets.main

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.accountSettings.widget.AccountSettingsOnboardingUiContract
import com.dorledor.data.markets.model.InstrumentFolderId
import com.dorledor.markets.main.mvu.MarketsCommand
import com.dorledor.markets.main.mvu.MarketsEffect
import com.dorledor.markets.main.mvu.MarketsEffectHandler
import com.dorledor.markets.main.mvu.MarketsUpdate
import com.dorledor.markets.main.mvu.commandHandler.MarketsBannersCommandHandler
import com.dorledor.markets.main.mvu.commandHandler.MarketsListenFavouriteStateCommandHandler
import com.dorledor.markets.main.mvu.commandHandler.MarketsLoadFavoritesCommandHandler
import com.dorledor.markets.main.mvu.commandHandler.MarketsQuotesCommandHandler
import com.dorledor.markets.main.mvu.commandHandler.MarketsSetOnboardingDataCommandHandler
import com.dorledor.markets.main.mvu.commandHandler.MarketsSettingsCommandHandler
import com.dorledor.markets.main.mvu.commandHandler.MarketsToggleFavouriteCommandHandler
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import com.dorledor.trading.ui.trade.mvu.MarketsState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class MarketsViewModel @Inject constructor(
    updateFunction: MarketsUpdate,
    settingsHandler: MarketsSettingsCommandHandler,
    quotesHandler: MarketsQuotesCommandHandler,
    toggleFavouriteHandler: MarketsToggleFavouriteCommandHandler,
    listenFavouriteHandler: MarketsListenFavouriteStateCommandHandler,
    loadFavoritesHandler: MarketsLoadFavoritesCommandHandler,
    bannersHandler: MarketsBannersCommandHandler,
    setOnboardingHandler: MarketsSetOnboardingDataCommandHandler,
    savedStateHandle: SavedStateHandle,
    private val analyticsHandler: MarketsAnalyticsObserver,
    val effectHandler: MarketsEffectHandler,
    val tradingOnboardingContract: TradingOnboardingUiContract,
    val accountSettingsOnboardingContract: AccountSettingsOnboardingUiContract
) : ViewModel() {

    /**
     * Update.withObserver attaches analyticsHandler to the update function, so the observer sees
     * each event with the states before and after it.
     */
    val store: Store<MarketsState, MarketsEvent, MarketsEvent, MarketsCommand, MarketsEffect> = Store(
        initialState = MarketsState(),
        update = Update.withObserver(updateFunction, analyticsHandler),
        commandHandlers = listOf(
            settingsHandler,
            quotesHandler,
            toggleFavouriteHandler,
            listenFavouriteHandler,
            bannersHandler,
            loadFavoritesHandler,
            setOnboardingHandler
        )
    )

    init {
        // The cast assumes viewModelScope is a CloseableCoroutineScope; if it is any other type,
        // the cast throws ClassCastException while the ViewModel is being constructed.
        store.bindScope(viewModelScope as CloseableCoroutineScope)

        // When no InstrumentFolderId is stored under KEY_SELECTED_FOLDER_ID, the value of
        // InstrumentFolderId.empty() is sent as the Init text instead.
        val initEvent = MarketsEvent.Init(text = (savedStateHandle.get<InstrumentFolderId>(KEY_SELECTED_FOLDER_ID) ?: InstrumentFolderId.empty()).value)
        store.send(initEvent)
    }

    companion object {
        const val KEY_SELECTED_FOLDER_ID = "key_markets_folder"
    }
}
