/*
 * Builds the registration screen's MVU store and connects it to the navigation arguments and the
 * country picker. The init block wraps the update with the analytics observer, registers three
 * command handlers, binds the store to the view model's scope and sends Init with the
 * destination's email. Each later non-null country choice is then forwarded as a
 * CountryValueChanged event. The file-level suppression lets the code refer to the internal
 * CloseableCoroutineScope type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.dorledor.auth.registration

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.countries.data.repository.CountriesRepo
import com.dorledor.auth.registration.mvu.RegistrationUiEvent
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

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
    val effectsHandler: RegistrationEffectsHandler,
    update: RegistrationUpdate,
    commandHandler: RegistrationCommandHandler,
    currentCountryCommandHandler: RegistrationCurrentCountryCommandHandler,
    passwordRequirementsCommandHandler: RegistrationPasswordRequirementsCommandHandler,
    registrationAnalyticsObserver: RegistrationAnalyticsObserver,
    private val auth2Contract: Auth2Contract,
    countriesRepo: CountriesRepo,
) : ViewModel() {

    /**
     * Public and assigned once in init; its state starts as a default RegistrationState.
     */
    val store: Store<RegistrationState, RegistrationEvent, RegistrationEvent, RegistrationCommand, RegistrationEffect>

    init {
        val initialState = RegistrationState()
        // Wrapping the update means the analytics observer sees every transition the store makes.
        val feature = Update.withObserver(update, registrationAnalyticsObserver)

        // Commands produced by the update are given to these three handlers.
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
        // The cast throws ClassCastException if the saved destination is not a
        // RegistrationDestination; a null email is turned into an empty string for Init below.
        val email = (destination as RegistrationDestination).email

        // The cast requires viewModelScope to be a CloseableCoroutineScope at runtime; binding is
        // done before the first send.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
        store.send(RegistrationEvent.Init(email ?: ""))
        // The country picked on the select-country screen comes back through the repo.
        countriesRepo.selectedCountry.value = null
        // The selection is set to null first, so a country left from an earlier pick is not
        // replayed. filterNotNull then forwards only new picks, each as CountryValueChanged, while
        // viewModelScope is active.
        countriesRepo.selectedCountry.filterNotNull().onEach { store.send(RegistrationUiEvent.CountryValueChanged(it)) }.launchIn(viewModelScope)
    }

}
