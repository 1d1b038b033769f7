/*
 * Builds and owns the MVU store for the express verification screen. The store starts in Loading,
 * runs ExpressVerificationUpdate combined with the analytics observer through Update.withObserver,
 * and passes commands to the init-state command handler. The store is bound to the ViewModel's
 * coroutine scope and then sent Init, which the update turns into the InitState command. The
 * effect handler is kept as a public property next to the store.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.dorledor.verification.express

import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.verification.express.mvu.ExpressVerificationCommand
import com.dorledor.verification.express.mvu.ExpressVerificationEffect
import com.dorledor.verification.express.mvu.ExpressVerificationEffectHandler
import com.dorledor.verification.express.mvu.ExpressVerificationEvent
import com.dorledor.verification.express.mvu.ExpressVerificationState
import com.dorledor.verification.express.mvu.ExpressVerificationUpdate
import com.dorledor.verification.express.mvu.commandHandler.ExpressVerificationInitStateCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class ExpressVerificationViewModel @Inject constructor(
    update: ExpressVerificationUpdate,
    handler: ExpressVerificationInitStateCommandHandler,
    observer: ExpressVerificationAnalyticsObserver,
    val effectHandler: ExpressVerificationEffectHandler
) : ViewModel() {

    val store: Store<ExpressVerificationState, ExpressVerificationEvent, ExpressVerificationEvent, ExpressVerificationCommand, ExpressVerificationEffect> = Store(
        initialState = ExpressVerificationState.Loading,
        update = Update.withObserver(update, observer),
        commandHandlers = listOf(handler)
    ).apply {
        // CloseableCoroutineScope is internal to the lifecycle library, so this cast compiles only
        // because of the file-level suppression. The scope is bound before Init is sent.
        bindScope(viewModelScope as CloseableCoroutineScope)
        send(ExpressVerificationEvent.Init)
    }
}
