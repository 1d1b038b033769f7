/*
 * Builds the create-account screen's MVU store and ties it to the ViewModel's lifetime. The store
 * starts in Loading and runs every event through CreateAccountUpdate, wrapped so the analytics
 * observer also sees it. Commands go to the four injected handlers. Construction itself starts the
 * flow by dispatching Init.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.dorledor.createAccount.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.createAccount.main.mvu.CreateAccountCommand
import com.dorledor.createAccount.main.mvu.CreateAccountEffect
import com.dorledor.createAccount.main.mvu.CreateAccountEffectHandler
import com.dorledor.createAccount.main.mvu.CreateAccountEvent
import com.dorledor.createAccount.main.mvu.CreateAccountState
import com.dorledor.createAccount.main.mvu.CreateAccountUpdate
import com.dorledor.createAccount.main.mvu.commandHandler.CreateAccountGetLeverageGroupsCommandHandler
import com.dorledor.createAccount.main.mvu.commandHandler.CreateAccountGetTariffsCommandHandler
import com.dorledor.createAccount.main.mvu.commandHandler.CreateAccountOptionsCommandHandler
import com.dorledor.createAccount.main.mvu.commandHandler.CreateAccountPrepareDataCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CreateAccountViewModel @Inject constructor(
    update: CreateAccountUpdate,
    tariffsHandler: CreateAccountGetTariffsCommandHandler,
    optionsHandler: CreateAccountOptionsCommandHandler,
    prepareDataHandler: CreateAccountPrepareDataCommandHandler,
    leverageGroupsHandler: CreateAccountGetLeverageGroupsCommandHandler,
    analyticsObserver: CreateAccountAnalyticsObserver,
    val effectHandler: CreateAccountEffectHandler
) : ViewModel() {

    /**
     * The type slots are state, two event slots, command and effect, and CreateAccountEvent fills
     * both event slots.
     */
    val store = Store<
            CreateAccountState,
            CreateAccountEvent,
            CreateAccountEvent,
            CreateAccountCommand,
            CreateAccountEffect>(
        initialState = CreateAccountState.Loading,
        update = Update.withObserver(update, analyticsObserver),
        commandHandlers = listOf(
            tariffsHandler,
            optionsHandler,
            prepareDataHandler,
            leverageGroupsHandler
        )
    ).apply {
        // The cast needs CloseableCoroutineScope, an internal lifecycle type that compiles here
        // only because of the file-level suppression; viewModelScope is cancelled when the
        // ViewModel is cleared.
        bindScope(viewModelScope as CloseableCoroutineScope)
        // Init is dispatched after the scope is bound, once per ViewModel instance.
        dispatch(CreateAccountEvent.Init)
    }
}
