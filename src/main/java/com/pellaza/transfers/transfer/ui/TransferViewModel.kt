/*
 * Builds and owns the MVU store behind the transfer screen. The store starts in Loading and runs
 * events through TransferUpdate, wrapped with the analytics observer. It routes commands to four
 * handlers: settings, calculation, the transfer itself and account lists. The store is bound to
 * viewModelScope and then sent Init, so loading begins as soon as the ViewModel is created.
 * TransferEffectHandler is only exposed as a property here and is not handed to the store.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.pellaza.transfers.transfer.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.pellaza.transfers.transfer.ui.mvu.TransferCommand
import com.pellaza.transfers.transfer.ui.mvu.TransferEffect
import com.pellaza.transfers.transfer.ui.mvu.TransferEffectHandler
import com.pellaza.transfers.transfer.ui.mvu.TransferEvent
import com.pellaza.transfers.transfer.ui.mvu.TransferState
import com.pellaza.transfers.transfer.ui.mvu.TransferUpdate
import com.pellaza.transfers.transfer.ui.mvu.commandHandlers.TransferCalculateCommandHandler
import com.pellaza.transfers.transfer.ui.mvu.commandHandlers.TransferCommandHandler
import com.pellaza.transfers.transfer.ui.mvu.commandHandlers.TransferGetAccountsForSelectionCommandHandler
import com.pellaza.transfers.transfer.ui.mvu.commandHandlers.TransferSettingsCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class TransferViewModel @Inject constructor(
    update: TransferUpdate,
    val effectHandler: TransferEffectHandler,
    settingsHandler: TransferSettingsCommandHandler,
    calculateCommandHandler: TransferCalculateCommandHandler,
    transferCommandHandler: TransferCommandHandler,
    getAccountsForSelectionCommandHandler: TransferGetAccountsForSelectionCommandHandler,
    transferAnalyticsObserver: TransferAnalyticsObserver,
) : ViewModel() {

    val store = Store<TransferState, TransferEvent, TransferEvent, TransferCommand, TransferEffect>(
        initialState = TransferState.Loading,
        update = Update.withObserver(update, transferAnalyticsObserver),
        commandHandlers = listOf(
            settingsHandler,
            calculateCommandHandler,
            transferCommandHandler,
            getAccountsForSelectionCommandHandler,
        ),
    ).apply {
        // bindScope expects a CloseableCoroutineScope, so viewModelScope is cast to it. Binding
        // ties the store to the scope that is cancelled when the ViewModel is cleared.
        bindScope(viewModelScope as CloseableCoroutineScope)

        send(TransferEvent.Init)
    }
}
