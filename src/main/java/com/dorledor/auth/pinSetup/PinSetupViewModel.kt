/*
 * Owns the MVU store for the PIN setup screen and starts it in the view model's scope. The store
 * starts from the flag the destination passed in. Its update step is wrapped with the analytics
 * observer, and two command handlers serve its commands. The suppressions let this file refer to
 * the lifecycle library's internal CloseableCoroutineScope type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE")

package com.dorledor.auth.pinSetup

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope

import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.auth.pinSetup.mvu.PinSetupEffectHandler
import com.dorledor.auth.pinSetup.mvu.PinSetupState
import com.dorledor.auth.pinSetup.mvu.PinSetupUpdate
import com.dorledor.auth.pinSetup.mvu.commandHandler.PinSetupBiometricCommandHandler
import com.dorledor.auth.pinSetup.mvu.commandHandler.PinSetupCommandHandler

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
internal class PinSetupViewModel @Inject constructor(
    update: PinSetupUpdate,
    commandHandler: PinSetupCommandHandler,
    biometricHandler: PinSetupBiometricCommandHandler,
    savedStateHandle: SavedStateHandle,
    observer: PinSetupAnalyticsObserver,
    val effectHandler: PinSetupEffectHandler,
) : ViewModel() {
    /**
     * A missing argument falls back to false, so the initial state never receives null.
     */
    val store = Store(
        initialState = PinSetupState(savedStateHandle.get<Boolean>(REGISTRATION_ARG_KEY) ?: false),
        update = Update.withObserver(update, observer),
        commandHandlers = listOf(commandHandler, biometricHandler),
    )

    init {
        // The store is bound when it is built, so its work runs in viewModelScope and ends when
        // the view model is cleared.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
    }

    companion object {
        /**
         * The destination's bundle and the SavedStateHandle lookup must both use this same key.
         */
        const val REGISTRATION_ARG_KEY = "REGISTRATION_ARG_KEY"
    }
}
