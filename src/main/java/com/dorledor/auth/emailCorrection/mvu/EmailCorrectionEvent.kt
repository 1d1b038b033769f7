/*
 * Defines the events the update handles. Init seeds the state from navigation arguments. The other
 * events report the results of email checks and social registration. Their nullable error text is
 * copied into the state unchanged.
 */
package com.dorledor.auth.emailCorrection.mvu

import com.pellaza.socials.models.SocialAuthResult

sealed interface EmailCorrectionEvent {

    class Init(val socialName: String, val country: String?) : EmailCorrectionEvent

    class StartSocialRegistration(val socialAuthData: SocialAuthResult.SocialAuthData) : EmailCorrectionEvent

    object SuccessSocialRegistration : EmailCorrectionEvent

    class FailSocialRegistration(
        val error: String?
    ) : EmailCorrectionEvent

    data object EmailChecked : EmailCorrectionEvent

    data object EmailFound : EmailCorrectionEvent

    class EmailIsNotValid(
        val error: String?
    ) : EmailCorrectionEvent
}
