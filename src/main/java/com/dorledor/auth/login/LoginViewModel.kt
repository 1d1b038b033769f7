/*
 * Builds and holds the login screen's MVU store for the life of the view model. The injected
 * update is wrapped with the analytics observer so that every transition reaches it. The login and
 * retry-timer command handlers run the commands the update emits. The store is then bound to
 * viewModelScope and sent Init, and effectsHandler is exposed so callers can carry out the
 * effects. The file-level suppressions allow the reference to the internal CloseableCoroutineScope
 * type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.dorledor.auth.login

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.auth.common.Auth2Contract
import com.dorledor.auth.login.mvu.LoginCommand
import com.dorledor.auth.login.mvu.LoginEffect
import com.dorledor.auth.login.mvu.LoginEffectsHandler
import com.dorledor.auth.login.mvu.LoginEvent
import com.dorledor.auth.login.mvu.LoginState
import com.dorledor.auth.login.mvu.LoginUpdate
import com.dorledor.auth.login.mvu.commandHandlers.LoginCommandHandler
import com.dorledor.auth.login.mvu.commandHandlers.LoginRetryTimerCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LoginViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    update: LoginUpdate,
    commandHandler: LoginCommandHandler,
    loginRetryTimerCommandHandler: LoginRetryTimerCommandHandler,
    loginAnalyticsObserver: LoginAnalyticsObserver,
    @Suppress("UNUSED")
    private val authContract: Auth2Contract,
    val effectsHandler: LoginEffectsHandler
) : ViewModel() {

    val store: Store<LoginState, LoginEvent, LoginEvent, LoginCommand, LoginEffect>

    init {
        // This is null when no email was stored under EMAIL_KEY, and orEmpty below turns that into
        // an empty string, so Init always receives a non-null email.
        val initialEmail = savedStateHandle.get<String>(EMAIL_KEY)
        val initialState = LoginState()

        store = Store(
            initialState,
            Update.withObserver(update, loginAnalyticsObserver),
            listOf(commandHandler, loginRetryTimerCommandHandler)
        )
        // This is a cast, not a conversion, so it holds only while viewModelScope really is a
        // CloseableCoroutineScope.
        store.bindScope(viewModelScope as CloseableCoroutineScope)

        // при старте игнорируем состояние и дистпатчим ивент для init стейта
        store.send(LoginEvent.Init(initialEmail.orEmpty()))
    }

    companion object {
        /**
         * Saved-state key for the email to prefill.
         */
        const val EMAIL_KEY = "key_login_email"
    }
}
