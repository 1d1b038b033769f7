/*
 * Hilt view model that builds the confirm-email MVU store from the update logic, analytics
 * observer and command handler. It binds the store to the view model scope and starts it with an
 * Init event carrying the destination's hash and redirect. The file-level suppression lets it name
 * the library-internal CloseableCoroutineScope.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.dorledor.verification.email.confirm

import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pellaza.core.navigation2.BaseDestination
import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.verification.email.common.VerificationEmailUiContract
import com.dorledor.verification.email.confirm.mvu.ConfirmEmailByHashEvent
import com.dorledor.verification.email.confirm.mvu.ConfirmEmailCommand
import com.dorledor.verification.email.confirm.mvu.ConfirmEmailEffect
import com.dorledor.verification.email.confirm.mvu.ConfirmEmailEffectHandler
import com.dorledor.verification.email.confirm.mvu.ConfirmEmailState
import com.dorledor.verification.email.confirm.mvu.ConfirmEmailUpdate
import com.dorledor.verification.email.confirm.mvu.commandHandler.ConfirmEmailCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class ConfirmEmailViewModel @Inject constructor(
    handle: SavedStateHandle,
    update: ConfirmEmailUpdate,
    handler: ConfirmEmailCommandHandler,
    observer: ConfirmEmailAnalyticsObserver,
    val effectHandler: ConfirmEmailEffectHandler,
    uiContract: VerificationEmailUiContract,
) : ViewModel() {
    val uiContract = uiContract

    /**
     * Starts in Loading, and Update.withObserver wraps the update so the analytics observer sees
     * each transition.
     */
    val store: Store<ConfirmEmailState, ConfirmEmailByHashEvent, ConfirmEmailByHashEvent, ConfirmEmailCommand, ConfirmEmailEffect> = Store(
        initialState = ConfirmEmailState.Loading,
        update = Update.withObserver(update, observer),
        commandHandlers = listOf(handler),
    )

    init {
        // viewModelScope is cancelled when the view model is cleared, and binding it first gives
        // the store that scope before Init is sent.
        store.bindScope(viewModelScope as CloseableCoroutineScope)

        // Both lines require the saved destination under KEY_DESTINATION: a missing one throws
        // IllegalArgumentException, and another type throws ClassCastException.
        val hash = (requireNotNull(handle.get<BaseDestination>("KEY_DESTINATION")) as ConfirmEmailDestination).hash
        val redirect = (requireNotNull(handle.get<BaseDestination>("KEY_DESTINATION")) as ConfirmEmailDestination).redirect
        store.send(ConfirmEmailByHashEvent.Init(hash, redirect))
    }
}
