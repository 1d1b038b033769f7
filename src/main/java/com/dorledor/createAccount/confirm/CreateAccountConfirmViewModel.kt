/*
 * Wires the account-confirmation MVU loop together when the ViewModel is created. It reads the
 * account data saved under a fixed key, builds a Store from a blank state, the update and the
 * single command handler, binds the store to viewModelScope and then dispatches Init so the data
 * reaches state. The effect handler is kept as a public field.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.dorledor.createAccount.confirm

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope

import com.pellaza.mvucore.impl.Store
import com.dorledor.createAccount.confirm.mvu.CreateAccountConfirmCommand
import com.dorledor.createAccount.confirm.mvu.CreateAccountConfirmEffect
import com.dorledor.createAccount.confirm.mvu.CreateAccountConfirmEffectHandler
import com.dorledor.createAccount.confirm.mvu.CreateAccountConfirmEvent
import com.dorledor.createAccount.confirm.mvu.CreateAccountConfirmState
import com.dorledor.createAccount.confirm.mvu.CreateAccountConfirmUpdate
import com.dorledor.createAccount.confirm.mvu.commandHandler.CreateAccountCommandHandler

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class CreateAccountConfirmViewModel @Inject constructor(
    handle: SavedStateHandle,
    update: CreateAccountConfirmUpdate,
    handler: CreateAccountCommandHandler,
    val effectHandler: CreateAccountConfirmEffectHandler,
) : ViewModel() {

    val store: Store<CreateAccountConfirmState, CreateAccountConfirmEvent, CreateAccountConfirmEvent, CreateAccountConfirmCommand, CreateAccountConfirmEffect>

    init {
        // Throws IllegalArgumentException when "key_create_account_data" is absent from the saved
        // state, so the screen cannot start without it.
        val data = requireNotNull(
            handle.get<CreateAccountConfirmState.CreateAccountConfirmData>("key_create_account_data")
        )
        store = Store(
            initialState = CreateAccountConfirmState(),
            update = update,
            commandHandlers = listOf(handler),
        )
        store.bindScope(viewModelScope as CloseableCoroutineScope)
        // Init copies the data into state, and CreateClicked later builds its Create command from
        // that state.
        store.dispatch(CreateAccountConfirmEvent.Init(data))
    }

    companion object
}
