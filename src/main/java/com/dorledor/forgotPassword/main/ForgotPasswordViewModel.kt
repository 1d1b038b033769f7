/*
 * Builds the MVU store behind the forgot-password screen. The initial state takes the email from
 * the destination saved under KEY_DESTINATION. The update is wrapped with the analytics observer,
 * and the single command handler is registered. On construction the store is bound to
 * viewModelScope and sent Init once. The composable then reads store and effectsHandler directly.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE")

package com.dorledor.forgotPassword.main

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.Update

import com.pellaza.core.navigation2.BaseDestination
import com.pellaza.mvucore.impl.Store
import com.dorledor.forgotPassword.main.mvu.ForgotPasswordCommand
import com.dorledor.forgotPassword.main.mvu.ForgotPasswordEffect
import com.dorledor.forgotPassword.main.mvu.ForgotPasswordEffectsHandler
import com.dorledor.forgotPassword.main.mvu.ForgotPasswordEvent
import com.dorledor.forgotPassword.main.mvu.ForgotPasswordState
import com.dorledor.forgotPassword.main.mvu.ForgotPasswordUpdate
import com.dorledor.forgotPassword.main.mvu.commandHandlers.ForgotPasswordCommandHandler

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
internal class ForgotPasswordViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    update: ForgotPasswordUpdate,
    commandHandler: ForgotPasswordCommandHandler,
    observer: ForgotPasswordAnalyticsObserver,
    val effectsHandler: ForgotPasswordEffectsHandler
) : ViewModel() {

    /**
     * Construction fails fast: requireNotNull throws if no destination was saved under
     * KEY_DESTINATION, and the cast throws if it is another destination type. The same event type
     * fills both event type parameters.
     */
    val store: Store<ForgotPasswordState, ForgotPasswordEvent, ForgotPasswordEvent, ForgotPasswordCommand, ForgotPasswordEffect> =
        Store(
            ForgotPasswordState(
                requireNotNull(
                    savedStateHandle.get<BaseDestination>(
                        KEY_DESTINATION
                    )
                ).let { it as ForgotPasswordDestination }.email
            ),
            Update.withObserver(update, observer),
            listOf(commandHandler),
        ).apply {
            // Bound before Init is sent, so the store is already tied to the view model's scope
            // when the first event arrives.
            bindScope(viewModelScope as CloseableCoroutineScope)
            send(ForgotPasswordEvent.Init)
        }

    companion object {
        /**
         * Must match the key the destination uses in its defaultArguments bundle.
         */
        const val KEY_DESTINATION = "KEY_DESTINATION"
    }
}
