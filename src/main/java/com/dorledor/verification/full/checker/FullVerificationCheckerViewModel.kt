/*
 * Suppressing these checks lets the file refer to the lifecycle library's internal
 * CloseableCoroutineScope. The view model builds the MVU store in the Loading state, with the
 * update wrapped so the analytics observer sees it and a single command handler for Init. It ties
 * the store to viewModelScope and sends Init once as it is built. The effect handler is public so
 * the destination can run effects.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.dorledor.verification.full.checker

import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.verification.full.checker.mvu.FullVerificationCheckerCommand
import com.dorledor.verification.full.checker.mvu.FullVerificationCheckerEffect
import com.dorledor.verification.full.checker.mvu.FullVerificationCheckerEffectHandler
import com.dorledor.verification.full.checker.mvu.FullVerificationCheckerEvent
import com.dorledor.verification.full.checker.mvu.FullVerificationCheckerState
import com.dorledor.verification.full.checker.mvu.FullVerificationCheckerUpdate
import com.dorledor.verification.full.checker.mvu.commandHandler.InitFullVerificationCheckerCommandHandler

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class FullVerificationCheckerViewModel @Inject constructor(
    update: FullVerificationCheckerUpdate,
    handler: InitFullVerificationCheckerCommandHandler,
    observer: FullVerificationCheckerAnalyticsObserver,
    val effectHandler: FullVerificationCheckerEffectHandler,
) : ViewModel() {

    internal val store: Store<FullVerificationCheckerState, FullVerificationCheckerEvent, FullVerificationCheckerEvent, FullVerificationCheckerCommand, FullVerificationCheckerEffect> = Store(
        initialState = FullVerificationCheckerState.Loading,
        update = Update.withObserver(update, observer),
        commandHandlers = listOf(handler),
    ).apply {
        // The cast assumes viewModelScope is this internal closeable type, so the store's work
        // ends when the view model is cleared.
        bindScope(viewModelScope as CloseableCoroutineScope)
        // Sent after binding so any command that Init yields has a scope to run in, once per view
        // model instance rather than per composition.
        dispatch(FullVerificationCheckerEvent.Init)
    }
}
