/*
 * Hilt view model for the instrument screen that builds an MVU store and starts it as soon as the
 * view model is created. The store begins in a Loading state and is driven by FakeInstrumentUpdate
 * and four command handlers. The effect handler and the two onboarding UI contracts are kept as
 * public properties for whoever holds the view model. The file-wide suppression is what lets this
 * file name the internal CloseableCoroutineScope type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.dorledor.onboarding.fakeInstrument

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.impl.Store
import com.dorledor.accountSettings.widget.AccountSettingsOnboardingUiContract
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.onboarding.fakeInstrument.mvu.FakeInstrumentEffectHandler
import com.dorledor.onboarding.fakeInstrument.mvu.FakeInstrumentUpdate
import com.dorledor.onboarding.fakeInstrument.mvu.commandHandler.FakeCalculateRequiredMarginCommandHandler
import com.dorledor.onboarding.fakeInstrument.mvu.commandHandler.FakeInitInstrumentCommandHandler
import com.dorledor.onboarding.fakeInstrument.mvu.commandHandler.FakeListenQuoteCommandHandler
import com.dorledor.onboarding.fakeInstrument.mvu.commandHandler.FakeValidateVolumeCommandHandler
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import com.dorledor.trading.ui.instrument.mvu.InstrumentState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class FakeInstrumentViewModel @Inject constructor(
    update: FakeInstrumentUpdate,
    initCommandHandler: FakeInitInstrumentCommandHandler,
    listenQuoteCommandHandler: FakeListenQuoteCommandHandler,
    calculateRequiredMarginCommandHandler: FakeCalculateRequiredMarginCommandHandler,
    validateVolumeCommandHandler: FakeValidateVolumeCommandHandler,
    val effectHandler: FakeInstrumentEffectHandler,
    val tradingOnboardingContract: TradingOnboardingUiContract,
    val accountSettingsOnboardingContract: AccountSettingsOnboardingUiContract
) : ViewModel() {
    /**
     * The Loading state carries only a ticker and an empty description. The Init event sent from
     * init moves the store on from here.
     */
    val store = Store(
        initialState = InstrumentState.Loading(
            instrumentTicker = "TEST",
            instrumentDescription = ""
        ),
        update = update,
        commandHandlers = listOf(
            initCommandHandler,
            listenQuoteCommandHandler,
            calculateRequiredMarginCommandHandler,
            validateVolumeCommandHandler
        )
    )

    init {
        // bindScope needs a CloseableCoroutineScope, so viewModelScope is cast to it; the cast
        // throws ClassCastException if the scope has another type. The scope is bound before Init
        // is sent, so the store already has a scope when it handles its first event.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
        store.send(
            event = InstrumentEvent.Init(
                instrumentId = "TEST",
                favorite = false
            )
        )
    }
}
