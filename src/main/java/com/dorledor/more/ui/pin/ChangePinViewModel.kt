/*
 * Owns the change-PIN store for the screen's lifetime. It wires the updater, the analytics
 * observer and both command handlers into one Store, then starts it. The file-level Suppress lets
 * this code refer to the lifecycle library's internal CloseableCoroutineScope.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.dorledor.more.ui.pin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.more.ui.pin.mvu.ChangePinCommand
import com.dorledor.more.ui.pin.mvu.ChangePinEffect
import com.dorledor.more.ui.pin.mvu.ChangePinEffectHandler
import com.dorledor.more.ui.pin.mvu.ChangePinEvent
import com.dorledor.more.ui.pin.mvu.ChangePinState
import com.dorledor.more.ui.pin.mvu.ChangePinUpdater
import com.dorledor.more.ui.pin.mvu.commandHandler.SaveNewPinCommandHandler
import com.dorledor.more.ui.pin.mvu.commandHandler.ValidatePinCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ChangePinViewModel @Inject constructor(
    validatePinCommandHandler: ValidatePinCommandHandler,
    saveNewPinCommandHandler: SaveNewPinCommandHandler,
    updater: ChangePinUpdater,
    analyticsObserver: ChangePinAnalyticsObserver,
    val effectHandler: ChangePinEffectHandler,
) : ViewModel() {

    val store: Store<ChangePinState, ChangePinEvent, ChangePinEvent, ChangePinCommand, ChangePinEffect> = Store(
        ChangePinState(),
        Update.withObserver(updater, analyticsObserver),
        listOf(validatePinCommandHandler, saveNewPinCommandHandler)
    )

    init {
        // The cast succeeds only while viewModelScope is that internal type. The store is bound to
        // the scope before the first event is sent.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
        // Init is sent once per view model, so the current-pin screen_view is logged once, not on
        // each recomposition.
        store.send(ChangePinEvent.Init)
    }
}
