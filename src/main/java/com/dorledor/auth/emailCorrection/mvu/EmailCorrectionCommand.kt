/*
 * Defines the commands the update emits: start social sign-in for a named network, check an email,
 * or register with social data, the entered email and a nullable country.
 */
package com.dorledor.auth.emailCorrection.mvu

import com.pellaza.socials.models.SocialAuthResult

sealed interface EmailCorrectionCommand {

    class StartSocialAuth(val socialName: String) : EmailCorrectionCommand

    class CheckEmail(val email: String) : EmailCorrectionCommand

    class SocialRegister(
        val socialAuthData: SocialAuthResult.SocialAuthData,
        val email: String,
        val country: String?
    ) :
        EmailCorrectionCommand
}
