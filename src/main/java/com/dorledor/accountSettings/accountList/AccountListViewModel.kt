/*
 * Hosts the account list's MVU store inside a Hilt ViewModel. The store starts from a default
 * AccountListState, runs events through AccountListUpdate wrapped so that the analytics observer
 * sees each transition, and passes commands to the listen-accounts handler. init first binds the
 * store to the ViewModel's scope, then sends Init with the show-MT5-only flag read from saved
 * state. The file-level suppression is what allows the cast of viewModelScope to the
 * library-internal CloseableCoroutineScope type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.dorledor.accountSettings.accountList

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope

import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.accountSettings.accountList.mvu.AccountListCommand
import com.dorledor.accountSettings.accountList.mvu.AccountListEffect
import com.dorledor.accountSettings.accountList.mvu.AccountListEffectHandler
import com.dorledor.accountSettings.accountList.mvu.AccountListEvent
import com.dorledor.accountSettings.accountList.mvu.AccountListState
import com.dorledor.accountSettings.accountList.mvu.AccountListUpdate
import com.dorledor.accountSettings.accountList.mvu.commandHandler.ListenAccountsCommandHandler

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
internal class AccountListViewModel @Inject constructor(
    update: AccountListUpdate,
    listenAccountsCommandHandler: ListenAccountsCommandHandler,
    observer: AccountListAnalyticsObserver,
    handle: SavedStateHandle,
    val effectHandler: AccountListEffectHandler
) : ViewModel() {
    val store: Store<
            AccountListState,
            AccountListEvent,
            AccountListEvent,
            AccountListCommand,
            AccountListEffect> = Store(
        AccountListState(),
        // The analytics observer is attached to the update so it sees every transition
        Update.withObserver(update, observer),
        listOf(
            listenAccountsCommandHandler
        )
    )

    init {
        // The scope is bound before the Init event below is sent, so the store already has its
        // scope when it handles the first event.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
        // If the argument is missing or null, the value falls back to false. Init therefore
        // receives true only when the caller explicitly set show_mt5_only to true.
        val showMt5 = handle.get<Boolean>(SHOW_MT5_ONLY_ARG) ?: false
        store.send(AccountListEvent.Init(showMt5))
    }

    companion object {
        /**
         * This is the SavedStateHandle key that the navigation caller must use to pass the
         * MVU-only flag.
         */
        private const val SHOW_MT5_ONLY_ARG = "show_mt5_only"
    }
}
