package com.dorledor.auth.registration

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pellaza.core.navigation2.BaseDestination
import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.auth.common.Auth2Contract
import com.dorledor.auth.registration.mvu.RegistrationCommand
import com.dorledor.auth.registration.mvu.RegistrationEffect
import com.dorledor.auth.registration.mvu.RegistrationEffectsHandler
import com.dorledor.auth.registration.mvu.RegistrationEvent
import com.dorledor.auth.registration.mvu.RegistrationState
import com.dorledor.auth.registration.mvu.RegistrationUpdate
import com.dorledor.auth.registration.mvu.commandHandlers.RegistrationCommandHandler
import com.dorledor.auth.registration.mvu.commandHandlers.RegistrationCurrentCountryCommandHandler
import com.dorledor.auth.registration.mvu.commandHandlers.RegistrationPasswordRequirementsCommandHandler

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
internal class RegistrationViewModel @Inject constructor(
    handle: SavedStateHandle,
    private val effectsHandler: RegistrationEffectsHandler,
    update: RegistrationUpdate,
    commandHandler: RegistrationCommandHandler,
    currentCountryCommandHandler: RegistrationCurrentCountryCommandHandler,
    passwordRequirementsCommandHandler: RegistrationPasswordRequirementsCommandHandler,
    registrationAnalyticsObserver: RegistrationAnalyticsObserver,
    private val auth2Contract: Auth2Contract,
) : ViewModel() {

    private val store: Store<RegistrationState, RegistrationEvent, RegistrationEvent, RegistrationCommand, RegistrationEffect>

    init {
        // Starts from a default state. The email arrives later through Init.
        val initialState = RegistrationState()
        val feature = Update(update, registrationAnalyticsObserver)

        store = Store(
            initialState = initialState,
            update = feature,
            commandHandlers = listOf(
                commandHandler,
                currentCountryCommandHandler,
                passwordRequirementsCommandHandler,
            )
        )

        // The navigation destination is stored in the saved state under a fixed key
        val destination = requireNotNull(handle.get<BaseDestination>("KEY_DESTINATION"))
        // requireNotNull above throws IllegalArgumentException when the key is absent. This cast
        // throws ClassCastException for any other destination type.
        val email = (destination as RegistrationDestination).email

        // The store is bound to viewModelScope before the first event is sent.
        store.bindScope(viewModelScope)
        // A null email is sent as an empty string, so Init never receives null.
        store.send(RegistrationEvent.Init(email ?: ""))
    }

}
