/*
 * Builds and starts the main activity's MVU store from the injected update and command handlers.
 * The store begins with the MainActivityState object, is tied to the view model's scope, and is
 * sent Init once on creation, which under MainActivityUpdate issues the listening commands.
 * effectHandler is kept public beside the store. The suppression lets the file name
 * CloseableCoroutineScope, which the lifecycle library keeps internal.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.dorledor.app.common.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.impl.Store
import com.dorledor.app.common.ui.mvu.MainActivityCommand
import com.dorledor.app.common.ui.mvu.MainActivityEffect
import com.dorledor.app.common.ui.mvu.MainActivityEffectHandler
import com.dorledor.app.common.ui.mvu.MainActivityEvent
import com.dorledor.app.common.ui.mvu.MainActivityState
import com.dorledor.app.common.ui.mvu.MainActivityUpdate
import com.dorledor.app.common.ui.mvu.commandHandlers.AccountChangedCommandHandler
import com.dorledor.app.common.ui.mvu.commandHandlers.AuthStatusCommandHandler
import com.dorledor.app.common.ui.mvu.commandHandlers.ClearReposCommandHandler
import com.dorledor.app.common.ui.mvu.commandHandlers.ListenStreamsCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MainActivityViewModel @Inject constructor(
    update: MainActivityUpdate,
    authStatusHandler: AuthStatusCommandHandler,
    listenStreamsHandler: ListenStreamsCommandHandler,
    clearReposHandler: ClearReposCommandHandler,
    accountChangedHandler: AccountChangedCommandHandler,
    val effectHandler: MainActivityEffectHandler
) : ViewModel() {
    val store = Store<MainActivityState, MainActivityEvent, MainActivityEvent, MainActivityCommand, MainActivityEffect>(
        MainActivityState,
        update,
        listOf(
            authStatusHandler,
            listenStreamsHandler,
            clearReposHandler,
            accountChangedHandler,
        )
    )

    init {
        // Binding comes before send, so the store already holds viewModelScope, which is cancelled
        // when the view model is cleared, as it handles Init.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
        store.send(MainActivityEvent.Init)
    }
}
