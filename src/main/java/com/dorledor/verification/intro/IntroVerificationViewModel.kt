/*
 * Hilt view model that owns the intro screen's store. The store starts in Loading, passes events
 * to the update, and gives commands to the get-status command handler. On creation it logs one
 * screen-view event, binds the store to viewModelScope and sends Init. The file-level suppression
 * is what lets the code refer to the internal CloseableCoroutineScope type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.dorledor.verification.intro

import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pellaza.mvucore.impl.Store
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import com.dorledor.verification.intro.mvu.IntroVerificationCommand
import com.dorledor.verification.intro.mvu.IntroVerificationEffect
import com.dorledor.verification.intro.mvu.IntroVerificationEffectHandler
import com.dorledor.verification.intro.mvu.IntroVerificationEvent
import com.dorledor.verification.intro.mvu.IntroVerificationState
import com.dorledor.verification.intro.mvu.IntroVerificationUpdate
import com.dorledor.verification.intro.mvu.commandHandler.IntroVerificationGetStatusCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class IntroVerificationViewModel @Inject constructor(
    update: IntroVerificationUpdate,
    val effectHandler: IntroVerificationEffectHandler,
    tracker: Tracker,
    getStatusCommandHandler: IntroVerificationGetStatusCommandHandler
) : ViewModel() {

    /**
     * The Destination shows the loader while this store holds Loading, its initial state, and
     * shows the cards once it holds Data.
     */
    val store = Store<IntroVerificationState, IntroVerificationEvent, IntroVerificationEvent, IntroVerificationCommand, IntroVerificationEffect>(
        IntroVerificationState.Loading,
        update,
        listOf(getStatusCommandHandler)
    )


    init {
        // Runs in init, so the screen view is logged once per view model instance, not on every
        // recomposition or configuration change.
        tracker.trackEvent(
            name = "screen_view",
            params = AnalyticsEventParams().apply {
                putParam("context", "verification")
                putParam("object", "chooseVerificationScreen")
                putParam("action", "viewed")
                putParam("screen_name", "choose verification")
            }.toMap()
        )
        // The cast requires viewModelScope to be a CloseableCoroutineScope, and binding happens
        // before Init is sent.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
        // Sent once per view model, so a configuration change keeps the existing state instead of
        // loading again.
        store.send(IntroVerificationEvent.Init)
    }
}
