/*
 * Starts sign-in with a social network named in the command and reports the outcome as an
 * EmailCorrectionEvent. It first resolves the name to a SocialNetworkType, then runs the
 * repository's social auth. Received data moves the flow on to social registration, and
 * cancellation or errors end in FailSocialRegistration.
 */
package com.dorledor.auth.emailCorrection.mvu.commandHandlers

import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.pellaza.socials.models.SocialAuthResult
import com.pellaza.socials.models.SocialNetworkType
import com.dorledor.auth.emailCorrection.mvu.EmailCorrectionCommand
import com.dorledor.auth.emailCorrection.mvu.EmailCorrectionEvent
import com.dorledor.data.auth.repo.Auth2Repo
import javax.inject.Inject

class EmailCorrectionSocialAuthCommandHandler @Inject constructor(
    private val authRepo: Auth2Repo,
    private val resources: IResourcesInteractor
) : FilteringHandler<EmailCorrectionCommand.StartSocialAuth, EmailCorrectionCommand, EmailCorrectionEvent>(
    EmailCorrectionCommand.StartSocialAuth::class
) {

    override suspend fun handleCommand(command: EmailCorrectionCommand.StartSocialAuth): EmailCorrectionEvent {

        // An unknown social name returns a failure event right away, before any auth attempt is
        // made.
        val socialNextType =
            (SocialNetworkType.fromType(command.socialName)
                ?: return EmailCorrectionEvent.FailSocialRegistration(resources.getString(R.string.fbs_2_0_toast_general_something_went_wrong)))

        return when (val result = authRepo.socialAuth(socialNextType)) {
            is SocialAuthResult.SocialAuthData -> EmailCorrectionEvent.StartSocialRegistration(result)
            // A user cancel still fails the registration, but with a null error, so it is kept
            // apart from a real error, which carries a message.
            SocialAuthResult.SocialAuthCancelled -> EmailCorrectionEvent.FailSocialRegistration(error = null)
            SocialAuthResult.SocialAuthError -> EmailCorrectionEvent.FailSocialRegistration(
                resources.getString(R.string.fbs_2_0_toast_general_something_went_wrong)
            )
        }
    }
}
