/*
 * A Hilt ViewModel that owns the verification router store. It reads the three flags from
 * SavedStateHandle and builds the store in Loading with the update and the single init command
 * handler. It binds the store to viewModelScope and sends Init with the flags. The destination
 * collects the store's state and effects and sends UI events into it. The suppression lets this
 * file use lifecycle's internal CloseableCoroutineScope type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.dorledor.verification.router

import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pellaza.mvucore.impl.Store
import com.dorledor.verification.router.mvu.VerificationRouterCommand
import com.dorledor.verification.router.mvu.VerificationRouterEffect
import com.dorledor.verification.router.mvu.VerificationRouterEffectHandler
import com.dorledor.verification.router.mvu.VerificationRouterEvent
import com.dorledor.verification.router.mvu.VerificationRouterState
import com.dorledor.verification.router.mvu.VerificationRouterUpdate
import com.dorledor.verification.router.mvu.commandHandler.InitVerificationRouterCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class VerificationRouterViewModel @Inject constructor(
    handle: SavedStateHandle,
    update: VerificationRouterUpdate,
    handler: InitVerificationRouterCommandHandler,
    internal val effectHandler: VerificationRouterEffectHandler,
) : ViewModel() {

    /**
     * The same event type fills both the event and UI-event slots.
     */
    internal val store: Store<VerificationRouterState, VerificationRouterEvent, VerificationRouterEvent, VerificationRouterCommand, VerificationRouterEffect>

    init {
        // The fallbacks (true, false, false) equal the destination's constructor defaults, so a
        // missing key behaves like a default destination.
        val shouldCheckCardVerification = handle.get<Boolean>("KEY_SHOULD_CHECK_CARD_VERIFICATION") ?: true
        val canShowAcceptStatus = handle.get<Boolean>("KEY_CAN_SHOW_ACCEPT_STATUS") ?: false
        val isFromDeeplink = handle.get<Boolean>("KEY_IS_FROM_DEEPLINK") ?: false
        // The list holds one handler, so InitVerificationRouterCommandHandler is the only command
        // handler for this store.
        store = Store(VerificationRouterState.Loading, update, listOf(handler))
        // The cast relies on viewModelScope being lifecycle's CloseableCoroutineScope; store work
        // stops when the ViewModel is cleared.
        store.bindScope(scope = viewModelScope as CloseableCoroutineScope)
        // Init is sent once per ViewModel, after the scope is bound, so a recomposition does not
        // start it again.
        store.send(VerificationRouterEvent.Init(shouldCheckCardVerification, canShowAcceptStatus, isFromDeeplink))
    }

    companion object
}
