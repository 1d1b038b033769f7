/*
 * Builds the MVU store for the processing-accounts screen and starts it. The store gets a default
 * state, the update wrapped with the analytics observer, and two command handlers. The view model
 * sends Init as soon as it is created. The effect handler is not given to the store; it is exposed
 * for the screen. The file-level suppressions let this file reference the internal
 * CloseableCoroutineScope type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE")

package com.dorledor.processingAccounts.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.processingAccounts.main.mvu.ProcessingAccountsCommand
import com.dorledor.processingAccounts.main.mvu.ProcessingAccountsEffect
import com.dorledor.processingAccounts.main.mvu.ProcessingAccountsEffectHandler
import com.dorledor.processingAccounts.main.mvu.ProcessingAccountsEvent
import com.dorledor.processingAccounts.main.mvu.ProcessingAccountsState
import com.dorledor.processingAccounts.main.mvu.ProcessingAccountsUpdate
import com.dorledor.processingAccounts.main.mvu.commandHandler.ProcessingAccountsCommandHandler
import com.dorledor.processingAccounts.main.mvu.commandHandler.RequestUserCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ProcessingAccountsViewModel @Inject constructor(
    updateImpl: ProcessingAccountsUpdate,
    commandHandler: ProcessingAccountsCommandHandler,
    requestUserCommandHandler: RequestUserCommandHandler,
    analyticsObserver: ProcessingAccountsAnalyticsObserver,
    val effectHandler: ProcessingAccountsEffectHandler
) : ViewModel() {

    /**
     * viewModelScope is cast to CloseableCoroutineScope for bindScope, so the store is bound to
     * the view model's own scope.
     */
    val store: Store<ProcessingAccountsState, ProcessingAccountsEvent, ProcessingAccountsEvent, ProcessingAccountsCommand, ProcessingAccountsEffect> =
        Store(
            ProcessingAccountsState(),
            Update.withObserver(updateImpl, analyticsObserver),
            listOf(commandHandler, requestUserCommandHandler)
        )
            .also { it.bindScope(viewModelScope as CloseableCoroutineScope) }

    init {
        // This runs after store is initialized, because initializers and init blocks run in
        // declaration order. In the update, Init issues the Init(true) and RequestUser commands.
        store.send(ProcessingAccountsEvent.Init)
    }
}
