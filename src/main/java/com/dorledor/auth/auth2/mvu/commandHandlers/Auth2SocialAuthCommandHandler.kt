/*
 * After a successful social sign-in, the user is fetched and returned in `SocialAuthCompleted`. A
 * failed fetch is reported like a failed sign-in. A 404 logic error goes to the app contract.
 * Every other failure becomes `SocialAuthFailed` carrying the error's message.
 */
package com.dorledor.auth.auth2.mvu.commandHandlers

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.coreNetwork.error.CoreNetworkError
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.auth.auth2.mvu.Auth2Command
import com.dorledor.auth.auth2.mvu.Auth2Event
import com.dorledor.auth.common.Auth2Contract
import com.dorledor.data.auth.repo.Auth2Repo
import com.dorledor.userData.repo.UserRepo
import javax.inject.Inject

/**
 * Signs in with the provider's token. A token that belongs to no user (404) leads on to sign-up,
 * data correction or the country choice, as the app contract decides.
 */
class Auth2SocialAuthCommandHandler @Inject constructor(
    private val authRepo: Auth2Repo,
    private val userRepo: UserRepo,
    private val auth2Contract: Auth2Contract,
    private val resources: IResourcesInteractor,
) : FilteringHandler<Auth2Command.SocialAuth, Auth2Command, Auth2Event>(Auth2Command.SocialAuth::class) {

    /**
     * The same provider data object is passed to the repository, the contract and whichever
     * not-registered event is chosen.
     */
    override suspend fun handleCommand(command: Auth2Command.SocialAuth): Auth2Event {
        val data = command.socialAuthData
        return when (val result = authRepo.authorizeSocial(command.socialNetwork, data, command.authMethod)) {
            is Result.Success -> when (val user = userRepo.fetchUser(true)) {
                is Result.Success -> Auth2Event.SocialAuthCompleted(user.value)
                is Result.Fail -> failed(user.cause)
            }
            is Result.Fail -> {
                // A cause that is not a `LogicError`, or that has no HTTP status, also fails here,
                // because the `?.` chain yields null, which is not 404.
                if ((result.cause as? CoreNetworkError.LogicError)?.error?.httpStatus != 404) return failed(result.cause)
                // The `when` has no `else` branch and lists every `NotRegisteredStatus` value, so
                // a new value needs a branch here.
                when (auth2Contract.handleNotRegisteredStatus(data)) {
                    Auth2Contract.NotRegisteredStatus.REGISTRATION_ALLOWED -> Auth2Event.SocialAuthNeedToRegister(data)
                    Auth2Contract.NotRegisteredStatus.DATA_CORRECTION_REQUIRED -> Auth2Event.SocialAuthDataCorrectionNeeded(data)
                    // The country choice screen asks for the network and the email of the sign-up
                    Auth2Contract.NotRegisteredStatus.COUNTRY_NOT_ALLOWED ->
                        Auth2Event.SocialAuthCountryNotAllowed(data.networkName, data.email.orEmpty())
                }
            }
        }
    }

    /**
     * Example: a cause whose extracted message is empty gives the generic something-went-wrong
     * string instead of an empty message.
     */
    private fun failed(cause: Throwable) = Auth2Event.SocialAuthFailed(
        cause.extractMessage().ifEmpty { resources.getString(R.string.fbs_2_0_toast_general_something_went_wrong) }
    )
}
