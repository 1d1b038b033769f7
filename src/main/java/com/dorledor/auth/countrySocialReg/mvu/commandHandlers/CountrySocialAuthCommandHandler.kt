/*
 * Turns a StartSocialAuth command into a registration event by running the social sign-in for the
 * named network through Auth2Repo. The FilteringHandler base is keyed on the StartSocialAuth
 * class, matching handleCommand's parameter type. The returned event either carries the sign-in
 * data forward or reports a failure with no message.
 */
package com.dorledor.auth.countrySocialReg.mvu.commandHandlers

import com.pellaza.mvucore.FilteringHandler
import com.pellaza.socials.models.SocialAuthResult
import com.pellaza.socials.models.SocialNetworkType
import com.dorledor.auth.countrySocialReg.mvu.CountrySocialRegCommand
import com.dorledor.auth.countrySocialReg.mvu.CountySocialRegEvent
import com.dorledor.data.auth.repo.Auth2Repo
import javax.inject.Inject

class CountrySocialAuthCommandHandler @Inject constructor(private val authRepo: Auth2Repo) :
    FilteringHandler<CountrySocialRegCommand.StartSocialAuth, CountrySocialRegCommand, CountySocialRegEvent>(CountrySocialRegCommand.StartSocialAuth::class) {

    override suspend fun handleCommand(command: CountrySocialRegCommand.StartSocialAuth): CountySocialRegEvent {
        // An unrecognised socialName yields no network type, so the handler fails early without
        // calling the repository.
        val socialNetworkType = SocialNetworkType.fromType(command.socialName)
            ?: return CountySocialRegEvent.FailSocialRegistration(null)

        return when (val result = authRepo.socialAuth(socialNetworkType)) {
            is SocialAuthResult.SocialAuthData -> CountySocialRegEvent.StartSocialRegistration(
                result
            )
            // Cancellation and error are treated alike, and both become a failure with a null
            // message.
            SocialAuthResult.SocialAuthCancelled,
            SocialAuthResult.SocialAuthError -> CountySocialRegEvent.FailSocialRegistration(null)
        }
    }
}
