/*
 * Hilt ViewModel that builds and owns the More screen's MVU store. The store starts from a default
 * MoreState and runs MoreUpdate wrapped with the analytics observer, so each transition is also
 * reported. It routes commands to three handlers, for screen data, verification status and
 * listening for updates. On creation it binds the store to viewModelScope and sends Init as its
 * first event. The effect handler and UI contract are exposed for the screen to use.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.dorledor.more.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope

import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.more.ui.main.mvu.MoreCommand
import com.dorledor.more.ui.main.mvu.MoreEffect
import com.dorledor.more.ui.main.mvu.MoreEffectHandler
import com.dorledor.more.ui.main.mvu.MoreEvent
import com.dorledor.more.ui.main.mvu.MoreState
import com.dorledor.more.ui.main.mvu.MoreUpdate
import com.dorledor.more.ui.main.mvu.commandHandler.GetMoreDataCommandHandler
import com.dorledor.more.ui.main.mvu.commandHandler.GetVerifyStatusCommandHandler
import com.dorledor.more.ui.main.mvu.commandHandler.ListenMoreUpdatesCommandHandler

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class MoreViewModel @Inject constructor(
    getMoreDataCommandHandler: GetMoreDataCommandHandler,
    getVerifyStatusCommandHandler: GetVerifyStatusCommandHandler,
    listenMoreUpdatesCommandHandler: ListenMoreUpdatesCommandHandler,
    update: MoreUpdate,
    observer: MoreAnalyticsObserver,
    val effectHandler: MoreEffectHandler,
    val uiContract: MoreUiContract
) : ViewModel() {

    val store = Store<MoreState, MoreEvent, MoreEvent, MoreCommand, MoreEffect>(
        initialState = MoreState(),
        update = Update.withObserver(update, observer),
        commandHandlers = listOf(
            getMoreDataCommandHandler,
            getVerifyStatusCommandHandler,
            listenMoreUpdatesCommandHandler
        )
    ).apply {
        // The store is bound to viewModelScope, which the ViewModel framework cancels when the
        // ViewModel is cleared.
        this.bindScope(viewModelScope as CloseableCoroutineScope)
        this.send(MoreEvent.Init)
    }
}
