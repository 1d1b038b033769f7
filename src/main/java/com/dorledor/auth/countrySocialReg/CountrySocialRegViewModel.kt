/*
 * Sets up and holds the MVU store for the country step of social sign-up. Construction reads the
 * email and social name from saved state and builds a `Store` that starts in `Loading`. The store
 * has an update function and four command handlers, and it is bound to the view model's coroutine
 * scope. Construction then dispatches `Init`. The file-level suppressions make the internal
 * `CloseableCoroutineScope` type usable here.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE")

package com.dorledor.auth.countrySocialReg

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope

import com.pellaza.mvucore.impl.Store
import com.dorledor.auth.countrySocialReg.mvu.CountrySocialRegCommand
import com.dorledor.auth.countrySocialReg.mvu.CountrySocialRegEffect
import com.dorledor.auth.countrySocialReg.mvu.CountrySocialRegEffectsHandler
import com.dorledor.auth.countrySocialReg.mvu.CountrySocialRegState
import com.dorledor.auth.countrySocialReg.mvu.CountrySocialRegUpdate
import com.dorledor.auth.countrySocialReg.mvu.CountySocialRegEvent
import com.dorledor.auth.countrySocialReg.mvu.commandHandlers.CountrySocialAuthCommandHandler
import com.dorledor.auth.countrySocialReg.mvu.commandHandlers.CountrySocialRegFilterCommandHandler
import com.dorledor.auth.countrySocialReg.mvu.commandHandlers.CountrySocialRegLoadCommandHandler
import com.dorledor.auth.countrySocialReg.mvu.commandHandlers.CountrySocialRegistrationCommandHandler

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

/**
 * `effectsHandler` is public because the destination subscribes it to the store's effects.
 */
@HiltViewModel
class CountrySocialRegViewModel @Inject constructor(
    handle: SavedStateHandle,
    update: CountrySocialRegUpdate,
    authCommandHandler: CountrySocialAuthCommandHandler,
    registrationCommandHandler: CountrySocialRegistrationCommandHandler,
    loadCommandHandler: CountrySocialRegLoadCommandHandler,
    filterCommandHandler: CountrySocialRegFilterCommandHandler,
    val effectsHandler: CountrySocialRegEffectsHandler,
) : ViewModel() {

    val store: Store<CountrySocialRegState, CountySocialRegEvent, CountySocialRegEvent, CountrySocialRegCommand, CountrySocialRegEffect>

    init {
        // Email is read without a null check, unlike the social name below, so a missing email
        // reaches `Init` as null.
        val email = handle.get<String>("key_auth2_email")
        // Throws `IllegalStateException` with this message when the key is absent or holds null.
        val socialName = checkNotNull(handle.get<String>("key_auth2_social_name")) {
            "Social name can't be null"
        }
        store = Store(
            initialState = CountrySocialRegState.Loading,
            update = update,
            commandHandlers = listOf(
                loadCommandHandler,
                filterCommandHandler,
                authCommandHandler,
                registrationCommandHandler,
            )
        )
        // The cast succeeds only while `viewModelScope`'s runtime type is
        // `CloseableCoroutineScope`; otherwise it throws `ClassCastException`. Binding happens
        // before the first dispatch below.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
        // `Init` is sent once per view model instance. Later loads come only from the error
        // screen's retry.
        store.dispatch(
            CountySocialRegEvent.Init(
                email,
                socialName,
            )
        )
    }

    companion object
}
