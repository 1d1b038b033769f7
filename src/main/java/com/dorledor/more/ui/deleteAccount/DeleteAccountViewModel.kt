/*
 * Holds the MVU store for the account-deletion sheet inside a Hilt view model. The store starts in
 * the warning state with loading off. It runs the injected update logic wrapped with an analytics
 * observer, and uses one command handler. The init block binds the store to the view model's
 * scope, then sends Init. The effect handler is public so the screen can consume effects. The
 * file-level suppressions allow the cast to the internal CloseableCoroutineScope type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.dorledor.more.ui.deleteAccount

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.Update
import com.dorledor.more.ui.deleteAccount.mvu.DeleteAccountCommand
import com.dorledor.more.ui.deleteAccount.mvu.DeleteAccountEffect

import com.pellaza.mvucore.impl.Store
import com.dorledor.more.ui.deleteAccount.mvu.DeleteAccountCommandHandler
import com.dorledor.more.ui.deleteAccount.mvu.DeleteAccountEffectHandler
import com.dorledor.more.ui.deleteAccount.mvu.DeleteAccountEvent
import com.dorledor.more.ui.deleteAccount.mvu.DeleteAccountState
import com.dorledor.more.ui.deleteAccount.mvu.DeleteAccountUpdate

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
internal class DeleteAccountViewModel @Inject constructor(
    update: DeleteAccountUpdate,
    handler: DeleteAccountCommandHandler,
    observer: DeleteAccountAnalyticsObserver,
    val effectHandler: DeleteAccountEffectHandler,
) : ViewModel() {
    /**
     * Type arguments are state, event, event again, command and effect, in that order.
     */
    val store = Store<DeleteAccountState, DeleteAccountEvent, DeleteAccountEvent, DeleteAccountCommand, DeleteAccountEffect>(
        initialState = DeleteAccountState.DataWillBeLost(
            loading = false,
        ),
        update = Update.withObserver(update, observer),
        commandHandlers = listOf(
            handler,
        ),
    )

    /**
     * The scope is bound before Init is sent, which ties the store's lifetime to the view model's.
     */
    init {
        // This cast throws ClassCastException if viewModelScope is not a CloseableCoroutineScope.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
        store.send(DeleteAccountEvent.Init)
    }
}
