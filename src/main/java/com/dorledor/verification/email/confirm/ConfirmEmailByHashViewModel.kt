/*
 * Builds the Android ViewModel for the confirm-email-by-hash screen and starts its state machine.
 * It reads the "hash" and "redirect" arguments from the saved state. It then creates a Store that
 * starts in Loading, runs an AnalyticsUpdate built from the update and the analytics observer, and
 * uses the command handler. It finally dispatches Init so that the update issues the first Confirm
 * command. The effect handler is injected and exposed as a property; it is not passed to the
 * Store.
 */
package com.dorledor.verification.email.confirm

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.AnalyticsUpdate
import com.pellaza.mvucore.impl.Store
import com.dorledor.verification.email.confirm.mvu.ConfirmEmailByHashCommand
import com.dorledor.verification.email.confirm.mvu.ConfirmEmailByHashEffect
import com.dorledor.verification.email.confirm.mvu.ConfirmEmailByHashEffectHandler
import com.dorledor.verification.email.confirm.mvu.ConfirmEmailByHashEvent
import com.dorledor.verification.email.confirm.mvu.ConfirmEmailByHashState
import com.dorledor.verification.email.confirm.mvu.ConfirmEmailByHashUpdate
import com.dorledor.verification.email.confirm.mvu.commandHandler.ConfirmEmailByHashCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ConfirmEmailByHashViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    update: ConfirmEmailByHashUpdate,
    commandHandler: ConfirmEmailByHashCommandHandler,
    ob: ConfirmEmailByHashAnalyticsObserver,
    val effectHandler: ConfirmEmailByHashEffectHandler,
) : ViewModel() {
    val store: Store<ConfirmEmailByHashState, ConfirmEmailByHashEvent, ConfirmEmailByHashEvent, ConfirmEmailByHashCommand, ConfirmEmailByHashEffect>

    init {
        // requireNotNull throws IllegalArgumentException when an argument is absent, so the
        // ViewModel cannot be created without both hash and redirect.
        val hash = requireNotNull(savedStateHandle.get<String>("hash"))
        val redirect = requireNotNull(savedStateHandle.get<String>("redirect"))
        store = Store(
            ConfirmEmailByHashState.Loading,
            AnalyticsUpdate(update, ob),
            listOf(commandHandler)
        ).apply {
            // The Store starts in viewModelScope before the first dispatch, so its work is
            // cancelled when the ViewModel is cleared.
            start(viewModelScope)
            // Init keeps the state at Loading and emits Confirm(hash, redirect).
            dispatch(ConfirmEmailByHashEvent.Init(hash, redirect))
        }
    }

    companion object
}
