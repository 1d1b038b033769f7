/*
 * Creates and owns the MVU store behind the rejected-verification screen. The store starts in
 * Loading, routes events through the update combined with an analytics observer, and runs commands
 * through one init handler. Its work is bound to the view model's scope. The suppression lets this
 * file cast to the lifecycle library's internal CloseableCoroutineScope type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.dorledor.verification.reject

import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.verification.reject.mvu.RejectVerificationCommand
import com.dorledor.verification.reject.mvu.RejectVerificationEffect
import com.dorledor.verification.reject.mvu.RejectVerificationEffectHandler
import com.dorledor.verification.reject.mvu.RejectVerificationEvent
import com.dorledor.verification.reject.mvu.RejectVerificationState
import com.dorledor.verification.reject.mvu.RejectVerificationUpdate
import com.dorledor.verification.reject.mvu.commandHandler.InitRejectVerificationCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * effectHandler is public so the screen's composable can pass the store's effects to it.
 */
@HiltViewModel
internal class RejectVerificationViewModel @Inject constructor(
    update: RejectVerificationUpdate,
    handler: InitRejectVerificationCommandHandler,
    observer: RejectVerificationAnalyticsObserver,
    val effectHandler: RejectVerificationEffectHandler,
) : ViewModel() {

    // Update wrapped together with the analytics observer
    val store: Store<RejectVerificationState, RejectVerificationEvent, RejectVerificationEvent, RejectVerificationCommand, RejectVerificationEffect> =
        Store(
            RejectVerificationState.Loading,
            Update.withObserver(update, observer),
            listOf(handler),
        ).also { it.bindScope(viewModelScope as CloseableCoroutineScope) }

    /**
     * Property initializers and init blocks run in declaration order, so the store exists before
     * Init is sent. Init goes out once per view model, while ScreenShown is sent on each launch of
     * the screen's effect.
     */
    init {
        store.send(RejectVerificationEvent.Init)
    }
}
