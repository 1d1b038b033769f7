/*
 * Builds the instrument screen's MVU store from the arguments saved in the SavedStateHandle and
 * starts it. The init block reads the ticker, symbol, description and sell flag, and makes a
 * Loading state from the ticker and description. It gathers the sixteen injected command handlers
 * and wraps the update so the analytics observer is attached. It then binds the store to
 * viewModelScope, and only after that sends Init with the symbol's value and the sell flag. The
 * effect handler and the two onboarding contracts are kept as public properties and are not used
 * inside this class.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.dorledor.markets.instrument

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope

import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.accountSettings.widget.AccountSettingsOnboardingUiContract
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.markets.instrument.mvu.InstrumentCommand
import com.dorledor.markets.instrument.mvu.InstrumentEffect
import com.dorledor.markets.instrument.mvu.InstrumentEffectHandler
import com.dorledor.markets.instrument.mvu.InstrumentUpdate
import com.dorledor.markets.instrument.mvu.commandHandler.CalculateRequiredMarginCommandHandler
import com.dorledor.markets.instrument.mvu.commandHandler.InitInstrumentCommandHandler
import com.dorledor.markets.instrument.mvu.commandHandler.ListenAccountsCommandHandler
import com.dorledor.markets.instrument.mvu.commandHandler.ListenFreeMarginCommandHandler
import com.dorledor.markets.instrument.mvu.commandHandler.ListenQuotesCommandHandler
import com.dorledor.markets.instrument.mvu.commandHandler.ListenRateQuotesCommandHandler
import com.dorledor.markets.instrument.mvu.commandHandler.LoadHighLowCommandHandler
import com.dorledor.markets.instrument.mvu.commandHandler.OpenPendingOrderCommandHandler
import com.dorledor.markets.instrument.mvu.commandHandler.OpenPositionCommandHandler
import com.dorledor.markets.instrument.mvu.commandHandler.SetChartResolutionCommandHandler
import com.dorledor.markets.instrument.mvu.commandHandler.SetChartTypeCommandHandler
import com.dorledor.markets.instrument.mvu.commandHandler.SetFavoriteCommandHandler
import com.dorledor.markets.instrument.mvu.commandHandler.ValidateCloseAtLossCommandHandler
import com.dorledor.markets.instrument.mvu.commandHandler.ValidateCloseAtProfitCommandHandler
import com.dorledor.markets.instrument.mvu.commandHandler.ValidateRateCommandHandler
import com.dorledor.markets.instrument.mvu.commandHandler.ValidateVolumeCommandHandler
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import com.dorledor.trading.ui.instrument.mvu.InstrumentState

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

/**
 * Only the four val parameters remain as properties; the update and the handlers are used once, in
 * init, to build the store.
 */
@HiltViewModel
class InstrumentViewModel @Inject constructor(
    handle: SavedStateHandle,
    update: InstrumentUpdate,
    initInstrumentCommandHandler: InitInstrumentCommandHandler,
    setFavoriteCommandHandler: SetFavoriteCommandHandler,
    listenQuotesCommandHandler: ListenQuotesCommandHandler,
    setChartTypeCommandHandler: SetChartTypeCommandHandler,
    setChartResolutionCommandHandler: SetChartResolutionCommandHandler,
    loadHighLowCommandHandler: LoadHighLowCommandHandler,
    listenFreeMarginCommandHandler: ListenFreeMarginCommandHandler,
    listenRateQuotesCommandHandler: ListenRateQuotesCommandHandler,
    calculateRequiredMarginCommandHandler: CalculateRequiredMarginCommandHandler,
    validateVolumeCommandHandler: ValidateVolumeCommandHandler,
    validateRateCommandHandler: ValidateRateCommandHandler,
    validateCloseAtLossCommandHandler: ValidateCloseAtLossCommandHandler,
    validateCloseAtProfitCommandHandler: ValidateCloseAtProfitCommandHandler,
    openPositionCommandHandler: OpenPositionCommandHandler,
    openPendingOrderCommandHandler: OpenPendingOrderCommandHandler,
    listenAccountsCommandHandler: ListenAccountsCommandHandler,
    val analyticsObserver: InstrumentAnalyticsObserver,
    val effectHandler: InstrumentEffectHandler,
    val tradingOnboardingUiContract: TradingOnboardingUiContract,
    val accountSettingsOnboardingUiContract: AccountSettingsOnboardingUiContract,
) : ViewModel() {
    /**
     * Assigned exactly once, in init, so it is set before the constructor returns and no other
     * code can see it unset.
     */
    val store: Store<InstrumentState, InstrumentEvent, InstrumentEvent, InstrumentCommand, InstrumentEffect>

    init {
        // A missing key gives null, which goes on to Init unchanged rather than being defaulted to
        // false.
        val isFromSell = handle.get<Boolean>(KEY_IS_FROM_SELL)
        // requireNotNull throws IllegalArgumentException when the key is absent, so the view model
        // cannot be created without a ticker; the symbol below is required the same way.
        val instrumentTicker = requireNotNull(handle.get<String>(KEY_INSTRUMENT_TICKER))
        val symbol = requireNotNull(handle.get<InstrumentSymbol>(KEY_INSTRUMENT_SYMBOL))
        // Only the description is optional here: a missing value becomes an empty string.
        val initialState = InstrumentState.Loading(
            instrumentTicker = instrumentTicker,
            instrumentDescription = handle.get<String>(KEY_INSTRUMENT_DESCRIPTION) ?: ""
        )
        // The list holds all sixteen injected handlers, the same count as the InstrumentCommand
        // cases; a handler that is injected but left out of this list is never passed to the
        // store.
        val commandHandlers = listOf(
            initInstrumentCommandHandler,
            setFavoriteCommandHandler,
            listenQuotesCommandHandler,
            setChartTypeCommandHandler,
            setChartResolutionCommandHandler,
            loadHighLowCommandHandler,
            listenFreeMarginCommandHandler,
            listenRateQuotesCommandHandler,
            calculateRequiredMarginCommandHandler,
            validateVolumeCommandHandler,
            validateRateCommandHandler,
            validateCloseAtLossCommandHandler,
            validateCloseAtProfitCommandHandler,
            openPositionCommandHandler,
            openPendingOrderCommandHandler,
            listenAccountsCommandHandler,
        )
        // The update is wrapped so that analyticsObserver sees each transition.
        store = Store(
            initialState = initialState,
            update = Update.withObserver(update, analyticsObserver),
            commandHandlers = commandHandlers
        )
        // Android cancels viewModelScope when the ViewModel is cleared; binding happens before the
        // send below, so the scope is already set when Init is sent.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
        // The event gets symbol.value, not the InstrumentSymbol itself, together with the sell
        // flag, which may be null.
        store.send(InstrumentEvent.Init(symbol.value, isFromSell))
    }

    companion object {
        /**
         * These keys must match the ones written into the saved state when the screen is opened;
         * init requires the ticker and symbol keys, and the other two are optional.
         */
        const val KEY_INSTRUMENT_TICKER = "key_instrument_ticker"
        const val KEY_INSTRUMENT_SYMBOL = "key_instrument_symbol"
        const val KEY_INSTRUMENT_DESCRIPTION = "key_instrument_description"
        const val KEY_IS_FROM_SELL = "key_is_from_sell"
    }
}
