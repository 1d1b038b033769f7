/*
 * Builds the MVU store behind the MetaTrader password sheet. It reads the generate flag from saved
 * state and starts in the loading state when generation is requested. It wraps the update with the
 * analytics observer and registers four command handlers. The store is then bound to the view
 * model scope and receives the Init event, while effects go to effectHandler, which the
 * destination collects.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.dorledor.accountSettings.metaTraderPassword

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.accountSettings.metaTraderPassword.mvu.MetaTraderPasswordCommand
import com.dorledor.accountSettings.metaTraderPassword.mvu.MetaTraderPasswordEffect
import com.dorledor.accountSettings.metaTraderPassword.mvu.MetaTraderPasswordEffectHandler
import com.dorledor.accountSettings.metaTraderPassword.mvu.MetaTraderPasswordEvent
import com.dorledor.accountSettings.metaTraderPassword.mvu.MetaTraderPasswordState
import com.dorledor.accountSettings.metaTraderPassword.mvu.MetaTraderPasswordUpdate
import com.dorledor.accountSettings.metaTraderPassword.mvu.commandHandler.ListenCertificateUpdatesCommandHandler
import com.dorledor.accountSettings.metaTraderPassword.mvu.commandHandler.MetaTradePasswordCopyCommandHandler
import com.dorledor.accountSettings.metaTraderPassword.mvu.commandHandler.MetaTraderPasswordGenerateNewPasswordCommandHandler
import com.dorledor.accountSettings.metaTraderPassword.mvu.commandHandler.MetaTraderPasswordGetFromCacheCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class MetaTraderPasswordViewModel @Inject constructor(
    update: MetaTraderPasswordUpdate,
    generateNewPasswordCommandHandler: MetaTraderPasswordGenerateNewPasswordCommandHandler,
    getPasswordFromTheCache: MetaTraderPasswordGetFromCacheCommandHandler,
    listenCertificateUpdatesCommandHandler: ListenCertificateUpdatesCommandHandler,
    copyPasswordCommandHandler: MetaTradePasswordCopyCommandHandler,
    observer: MetaTraderPasswordAnalyticsObserver,
    val effectHandler: MetaTraderPasswordEffectHandler,
    savedState: SavedStateHandle
) : ViewModel() {
    /**
     * Exposed so the destination can collect its state and effects and dispatch UI events to it.
     */
    val store: Store<MetaTraderPasswordState, MetaTraderPasswordEvent, MetaTraderPasswordEvent, MetaTraderPasswordCommand, MetaTraderPasswordEffect>

    init {
        // The key must match GEN_PASSWORD_KEY in the destination, and an absent key gives false.
        val doGenerate: Boolean = savedState["meta_trader_password_generate_password"] ?: false
        // With doGenerate true, the first frame already shows the loader instead of an empty
        // password.
        val startState = MetaTraderPasswordState(loading = doGenerate)
        store = Store(
            initialState = startState,
            update = Update.withObserver(update, observer),
            commandHandlers = listOf(
                generateNewPasswordCommandHandler,
                listenCertificateUpdatesCommandHandler,
                getPasswordFromTheCache,
                copyPasswordCommandHandler
            )
        )
        // The cast relies on viewModelScope being a CloseableCoroutineScope, an internal type
        // reachable here through the file-level suppressions. Binding happens before the first
        // dispatch, so Init is handled with the scope already attached.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
        // Init carries the same flag that set the initial loading state.
        store.dispatch(MetaTraderPasswordEvent.Init(doGenerate ))
    }

    companion object
}
