/*
 * Builds the PIN login store. It reads the logout-flow flag from saved state, wraps the update
 * function with the analytics observer and adds four command handlers. It then binds the store to
 * the view model's coroutine scope and sends the initial event, while the destination collects
 * state and effects and sends UI events back.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE")

package com.dorledor.auth.pinLogin

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.auth.pinLogin.mvu.PinLoginCommand
import com.dorledor.auth.pinLogin.mvu.PinLoginEffect
import com.dorledor.auth.pinLogin.mvu.PinLoginEffectHandler
import com.dorledor.auth.pinLogin.mvu.PinLoginEvent
import com.dorledor.auth.pinLogin.mvu.PinLoginState
import com.dorledor.auth.pinLogin.mvu.PinLoginUpdate
import com.dorledor.auth.pinLogin.mvu.commandHandler.PinBiometricCommandHandler
import com.dorledor.auth.pinLogin.mvu.commandHandler.PinLogOutCommandHandler
import com.dorledor.auth.pinLogin.mvu.commandHandler.PinLoginCommandHandler
import com.dorledor.auth.pinLogin.mvu.commandHandler.PinValidateCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class PinLoginViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    update: PinLoginUpdate,
    loginHandler: PinLoginCommandHandler,
    validateHandler: PinValidateCommandHandler,
    logOutHandler: PinLogOutCommandHandler,
    biometricHandler: PinBiometricCommandHandler,
    observer: PinLoginAnalyticsObserver,
    val effectHandler: PinLoginEffectHandler,
) : ViewModel() {

    val store: Store<PinLoginState, PinLoginEvent, PinLoginEvent, PinLoginCommand, PinLoginEffect>

    init {
        // The value is absent when no argument was passed, and then the flow starts with the
        // biometric prompt rather than in logout mode.
        val isPinLogoutFlow: Boolean = savedStateHandle.get<Boolean>("key_pin_log_out_flow") ?: false

        store = Store(
            initialState = PinLoginState(),
            update = Update.withObserver(update, observer),
            commandHandlers = listOf(validateHandler, loginHandler, logOutHandler, biometricHandler)
        ).apply {
            // The cast needs the internal scope type, which is why the file suppresses visibility
            // checks. It ties the store's work to the view model's lifetime.
            bindScope(viewModelScope as CloseableCoroutineScope)
            // Init is sent only after the scope is bound, carrying the flag read above.
            send(PinLoginEvent.Init(isPinLogoutFlow))
        }
    }

    companion object
}
