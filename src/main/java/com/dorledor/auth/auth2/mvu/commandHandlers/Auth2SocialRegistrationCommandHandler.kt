/*
 * Registers the social user with the provider's email, the location of the current service domain,
 * the provider data and the contract's extra registration data. Success ends with
 * `SocialRegistrationCompleted`. Failures other than the taken-email code become
 * `SocialAuthFailed`, with the error's message or the generic string.
 */
package com.dorledor.auth.auth2.mvu.commandHandlers

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.coreNetwork.error.errorCodeOf
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.pellaza.serviceData.repository.ServiceRepo
import com.dorledor.auth.auth2.mvu.Auth2Command
import com.dorledor.auth.auth2.mvu.Auth2Event
import com.dorledor.auth.common.Auth2Contract
import com.dorledor.data.auth.repo.Auth2Repo
import javax.inject.Inject

/**
 * Registers the social user with the provider's email; an email that is taken (34010) sends the
 * user to the login with it.
 */
class Auth2SocialRegistrationCommandHandler @Inject constructor(
    private val authRepo: Auth2Repo,
    private val serviceRepo: ServiceRepo,
    private val auth2Contract: Auth2Contract,
    private val resources: IResourcesInteractor,
) : FilteringHandler<Auth2Command.StartSocialRegistration, Auth2Command, Auth2Event>(Auth2Command.StartSocialRegistration::class) {

    override suspend fun handleCommand(command: Auth2Command.StartSocialRegistration): Auth2Event {
        val data = command.socialAuthData
        // A missing email becomes an empty string, and that same value is sent to the repository
        // and placed in `SocialAuthAlreadyRegistered`.
        val email = data.email.orEmpty()
        // The domain's location is read at the moment of the call, so a domain change made before
        // registering takes effect.
        return when (val result = authRepo.register(
            email,
            serviceRepo.domain.value.location,
            isSocial = true,
            socialAuthData = data,
            extraData = auth2Contract.registrationExtraData,
        )) {
            is Result.Success -> Auth2Event.SocialRegistrationCompleted
            is Result.Fail ->
                if (result.cause.errorCodeOf() == 34010) Auth2Event.SocialAuthAlreadyRegistered(email)
                else Auth2Event.SocialAuthFailed(
                    result.cause.extractMessage().ifEmpty { resources.getString(R.string.fbs_2_0_toast_general_something_went_wrong) }
                )
        }
    }
}
