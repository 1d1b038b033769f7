/*
 * Maps each `SocialAuthResult` from the repository to an `Auth2Event`. The provider data is passed
 * on with the network and auth method from the command.
 */
package com.dorledor.auth.auth2.mvu.commandHandlers

import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.pellaza.socials.models.SocialAuthResult
import com.dorledor.auth.auth2.mvu.Auth2Command
import com.dorledor.auth.auth2.mvu.Auth2Event
import com.dorledor.data.auth.repo.Auth2Repo
import javax.inject.Inject

/**
 * Asks the provider for the user's token; a cancel ends quietly, an error with the generic message.
 */
class Auth2StartSocialAuthCommandHandler @Inject constructor(
    private val authRepo: Auth2Repo,
    private val resources: IResourcesInteractor,
) : FilteringHandler<Auth2Command.StartSocialAuth, Auth2Command, Auth2Event>(Auth2Command.StartSocialAuth::class) {

    /**
     * The `when` has no `else` branch, so every `SocialAuthResult` case must be listed here.
     */
    override suspend fun handleCommand(command: Auth2Command.StartSocialAuth): Auth2Event =
        when (val result = authRepo.socialAuth(command.socialNetwork)) {
            is SocialAuthResult.SocialAuthData -> Auth2Event.SocialAuth(command.socialNetwork, result, command.authMethod)
            // A null message marks a cancel, while an error gets the generic string.
            SocialAuthResult.SocialAuthCancelled -> Auth2Event.SocialAuthFailed(null)
            SocialAuthResult.SocialAuthError ->
                Auth2Event.SocialAuthFailed(resources.getString(R.string.fbs_2_0_toast_general_something_went_wrong))
        }
}
