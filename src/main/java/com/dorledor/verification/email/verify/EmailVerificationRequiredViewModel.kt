@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.dorledor.verification.email.verify

import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pellaza.mvucore.impl.Store
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import com.dorledor.verification.email.verify.mvu.EmailVerificationRequiredCommand
import com.dorledor.verification.email.verify.mvu.EmailVerificationRequiredEffect
import com.dorledor.verification.email.verify.mvu.EmailVerificationRequiredEffectHandler
import com.dorledor.verification.email.verify.mvu.EmailVerificationRequiredEvent
import com.dorledor.verification.email.verify.mvu.EmailVerificationRequiredState
import com.dorledor.verification.email.verify.mvu.EmailVerificationRequiredUpdate
import com.dorledor.verification.email.verify.mvu.commandHandler.EmailVerificationRequiredCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class EmailVerificationRequiredViewModel @Inject constructor(
    update: EmailVerificationRequiredUpdate,
    handler: EmailVerificationRequiredCommandHandler,
    tracker: Tracker,
    val effectHandler: EmailVerificationRequiredEffectHandler,
) : ViewModel() {

    /**
     * The store starts in Loading, so the screen shows the loader until the update moves it to
     * another state.
     */
    val store = Store<EmailVerificationRequiredState, EmailVerificationRequiredEvent, EmailVerificationRequiredEvent, EmailVerificationRequiredCommand, EmailVerificationRequiredEffect>(
        initialState = EmailVerificationRequiredState.Loading,
        reducer = update,
        commandHandlers = listOf(handler)
    )

    init {
        // This runs in init, so screen_view fires once per ViewModel instance and is not repeated
        // on recomposition.
        tracker.sendEvent(
            "screen_view", AnalyticsEventParams().apply {
                put("context", "verifyEmail")
                put("object", "linkSendEmailScreen")
                put("action", "viewed")
                put("screen_name", "email link sent")
            }.values
        )
        // viewModelScope is cancelled when the ViewModel is cleared, which ends the store's work
        // with it.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
    }
}
