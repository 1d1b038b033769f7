/*
 * Builds the password screen's MVU store: PasswordUpdate plus four command handlers, starting in
 * Loading. The store is bound to viewModelScope and sent Init with the token at construction. The
 * file-level suppression lets the code name the lifecycle library's internal
 * CloseableCoroutineScope type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.dorledor.password.main

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.core.navigation2.BaseDestination
import com.pellaza.mvucore.impl.Store
import com.dorledor.password.main.mvu.PasswordCommand
import com.dorledor.password.main.mvu.PasswordEffect
import com.dorledor.password.main.mvu.PasswordEffectsHandler
import com.dorledor.password.main.mvu.PasswordEvent
import com.dorledor.password.main.mvu.PasswordState
import com.dorledor.password.main.mvu.PasswordUpdate
import com.dorledor.password.main.mvu.commandHandlers.PasswordChangeCommandHandler
import com.dorledor.password.main.mvu.commandHandlers.PasswordCheckCommandHandler
import com.dorledor.password.main.mvu.commandHandlers.PasswordConfirmCommandHandler
import com.dorledor.password.main.mvu.commandHandlers.PasswordInitCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class PasswordViewModel @Inject constructor(
    handle: SavedStateHandle,
    update: PasswordUpdate,
    initCommandHandler: PasswordInitCommandHandler,
    checkCommandHandler: PasswordCheckCommandHandler,
    changeCommandHandler: PasswordChangeCommandHandler,
    confirmCommandHandler: PasswordConfirmCommandHandler,
    val effectsHandler: PasswordEffectsHandler,
) : ViewModel() {

    /**
     * Starts in PasswordState.Loading until the handlers answer Init. Commands go to the four
     * handlers in the order listed.
     */
    val store: Store<PasswordState, PasswordEvent, PasswordEvent, PasswordCommand, PasswordEffect> = Store(
        PasswordState.Loading,
        update,
        listOf(initCommandHandler, checkCommandHandler, changeCommandHandler, confirmCommandHandler)
    )

    init {
        // The scope is bound first, so Init reaches a store that already has its scope.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
        // If the key is missing or holds another destination type, the safe cast yields null. Init
        // then carries a null token, which the state treats as a change of password by a signed-in
        // user.
        store.send(PasswordEvent.Init((handle.get<BaseDestination>("KEY_DESTINATION") as? PasswordDestination)?.token))
    }
}
