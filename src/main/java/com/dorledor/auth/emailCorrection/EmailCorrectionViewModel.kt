/*
 * Builds the email-correction screen's MVU store from navigation arguments saved in the handle,
 * with the update function and three command handlers, and logs a screen view. It then binds the
 * store to the ViewModel's scope and sends Init so the state picks up the social name and country.
 * The effects handler is not given to the store; it is exposed so the screen can pass it the
 * effects.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE")

package com.dorledor.auth.emailCorrection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.impl.Store
import com.dorledor.auth.emailCorrection.mvu.EmailCorrectionCommand
import com.dorledor.auth.emailCorrection.mvu.EmailCorrectionEffect
import com.dorledor.auth.emailCorrection.mvu.EmailCorrectionEffectsHandler
import com.dorledor.auth.emailCorrection.mvu.EmailCorrectionEvent
import com.dorledor.auth.emailCorrection.mvu.EmailCorrectionState
import com.dorledor.auth.emailCorrection.mvu.EmailCorrectionUpdate
import com.dorledor.auth.emailCorrection.mvu.commandHandlers.EmailCorrectionCheckCommandHandler
import com.dorledor.auth.emailCorrection.mvu.commandHandlers.EmailCorrectionSocialAuthCommandHandler
import com.dorledor.auth.emailCorrection.mvu.commandHandlers.EmailCorrectionSocialRegistrationCommandHandler
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class EmailCorrectionViewModel @Inject constructor(
    handle: SavedStateHandle,
    update: EmailCorrectionUpdate,
    socialAuthHandler: EmailCorrectionSocialAuthCommandHandler,
    socialRegistrationHandler: EmailCorrectionSocialRegistrationCommandHandler,
    checkHandler: EmailCorrectionCheckCommandHandler,
    tracker: Tracker,
    val effectsHandler: EmailCorrectionEffectsHandler
) : ViewModel() {

    val store: Store<EmailCorrectionState, EmailCorrectionEvent, EmailCorrectionEvent, EmailCorrectionCommand, EmailCorrectionEffect>

    init {
        val country = handle.get<String>(KEY_EMAIL_CORRECTION_COUNTRY)

        // The social name is required, and a missing argument throws IllegalStateException while
        // the ViewModel is built. Country may be null and is passed on as is.
        val socialName = handle.get<String>(KEY_EMAIL_CORRECTION_SOCIAL_NAME) ?: error("Social name can't be null")

        store = Store(
            EmailCorrectionState(),
            update,
            listOf(
                socialAuthHandler,
                socialRegistrationHandler,
                checkHandler
            )
        )

        tracker.trackEvent(
            "screen_view",
            AnalyticsEventParams().apply {
                putParam("context", "signup")
                putParam("object", "socialEmailScreen")
                putParam("action", "viewed")
                putParam("screen_name", "signup social email")
            }.toMap()
        )

        // The cast to the internal CloseableCoroutineScope type is why the file suppresses
        // visibility checks. If viewModelScope is any other type, it throws ClassCastException.
        store.bindScope(viewModelScope as CloseableCoroutineScope)

        // Init is sent last, once the store exists and its scope is bound.
        store.send(EmailCorrectionEvent.Init(socialName, country));
    }

    companion object {
        const val KEY_EMAIL_CORRECTION_COUNTRY = "key_email_correction_country"
        /**
         * Whatever code writes the social name must use this constant, because the key text has to
         * match exactly.
         */
        const val KEY_EMAIL_CORRECTION_SOCIAL_NAME = "key_email_correction_socila_name"
    }
}
