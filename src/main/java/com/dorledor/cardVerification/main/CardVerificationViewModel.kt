/*
 * Hosts and starts the card verification MVU store for one screen. The store starts in Loading and
 * runs events through the update, which is wrapped with the analytics observer. Commands go to the
 * two injected command handlers, and effectHandler is public for the UI to apply effects. Setup
 * reads the card to verify from saved state, binds the store to the view model's scope, and then
 * sends Init.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.dorledor.cardVerification.main

import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.cardVerification.main.mvu.CardVerificationEffectHandler
import com.dorledor.cardVerification.main.mvu.CardVerificationEvent
import com.dorledor.cardVerification.main.mvu.CardVerificationCommand
import com.dorledor.cardVerification.main.mvu.CardVerificationEffect
import com.dorledor.cardVerification.main.mvu.CardVerificationState
import com.dorledor.cardVerification.main.mvu.CardVerificationUpdate
import com.dorledor.cardVerification.main.mvu.commandHandler.CardVerificationCommandHandler
import com.dorledor.cardVerification.main.mvu.commandHandler.CardVerificationRequestCardCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CardVerificationViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    update: CardVerificationUpdate,
    initialCommandHandler: CardVerificationCommandHandler,
    reducerCommandHandler: CardVerificationRequestCardCommandHandler,
    observer: CardVerificationAnalyticsObserver,
    val effectHandler: CardVerificationEffectHandler,
) : ViewModel() {

    /**
     * Both event type arguments are CardVerificationEvent.
     */
    internal val store: Store<CardVerificationState, CardVerificationEvent, CardVerificationEvent, CardVerificationCommand, CardVerificationEffect> = Store(
        initialState = CardVerificationState.Loading,
        update = Update.withObserver(update, observer),
        commandHandlers = listOf(
            initialCommandHandler,
            reducerCommandHandler,
        ),
    )

    init {
        // This is null when the argument was absent, and Init passes the null on for the update to
        // handle.
        val cardToVerify = savedStateHandle.get<String>("key_card_to_verify")
        // The cast reaches the lifecycle library's internal CloseableCoroutineScope, which
        // compiles only because of the file's suppression; binding comes before send, so the store
        // has a scope when Init arrives.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
        store.send(CardVerificationEvent.Init(cardToVerify = cardToVerify))
    }

    companion object
}
