/*
 * Hosts the MVU store for the advanced verification screen in a Hilt view model. The store starts
 * from a default state, runs events through the update with the analytics observer attached, and
 * sends commands to the verify-user handler. The effect handler is a public property and is not
 * passed to the store. The file-level suppression allows use of the internal
 * CloseableCoroutineScope type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.dorledor.verification.full.advanced

import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.verification.full.advanced.mvu.AdvancedVerificationCommand
import com.dorledor.verification.full.advanced.mvu.AdvancedVerificationEffect
import com.dorledor.verification.full.advanced.mvu.AdvancedVerificationEffectHandler
import com.dorledor.verification.full.advanced.mvu.AdvancedVerificationEvent
import com.dorledor.verification.full.advanced.mvu.AdvancedVerificationState
import com.dorledor.verification.full.advanced.mvu.AdvancedVerificationUpdate
import com.dorledor.verification.full.advanced.mvu.commandHandler.VerifyUserCommandHandler

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class AdvancedVerificationViewModel @Inject constructor(
    update: AdvancedVerificationUpdate,
    handler: VerifyUserCommandHandler,
    observer: AdvancedVerificationAnalyticsObserver,
    val effectHandler: AdvancedVerificationEffectHandler
) : ViewModel() {

    /**
     * The store is bound to viewModelScope, cast to CloseableCoroutineScope; if the scope were
     * another type, the cast would throw when the view model is created.
     */
    internal val store: Store<AdvancedVerificationState,
            AdvancedVerificationEvent,
            AdvancedVerificationEvent,
            AdvancedVerificationCommand,
            AdvancedVerificationEffect> = Store(
        initialState = AdvancedVerificationState(),
        update = Update.withObserver(update, observer),
        commandHandlers = listOf(handler)
    ).also { it.bindScope(viewModelScope as CloseableCoroutineScope) }
}
