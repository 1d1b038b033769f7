/*
 * Registers an account from social sign-in data together with the email the user corrected. It
 * reads the current location from the service domain and the extra registration data from the auth
 * contract, then calls the repository's register with isSocial set. Success yields
 * SuccessSocialRegistration; any failure yields FailSocialRegistration with the server's message
 * or a general fallback.
 */
package com.dorledor.auth.emailCorrection.mvu.commandHandlers

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.pellaza.serviceData.repository.ServiceRepo
import com.dorledor.auth.common.Auth2Contract
import com.dorledor.auth.emailCorrection.mvu.EmailCorrectionCommand
import com.dorledor.auth.emailCorrection.mvu.EmailCorrectionEvent
import com.dorledor.data.auth.repo.Auth2Repo
import javax.inject.Inject

class EmailCorrectionSocialRegistrationCommandHandler @Inject constructor(
    private val resources: IResourcesInteractor,
    private val serviceRepo: ServiceRepo,
    private val auth2Contract: Auth2Contract,
    private val authRepo: Auth2Repo
) :
    FilteringHandler<EmailCorrectionCommand.SocialRegister, EmailCorrectionCommand, EmailCorrectionEvent>(
        EmailCorrectionCommand.SocialRegister::class
    ) {

    override suspend fun handleCommand(register: EmailCorrectionCommand.SocialRegister): EmailCorrectionEvent {
        // The location is read from the domain's current value when the command runs, so it
        // reflects whatever domain is set at that moment.
        val location = serviceRepo.domain.value.location
        val registrationExtraData = auth2Contract.registrationExtraData

        val response = authRepo.register(
            register.email,
            location,
            isSocial = true,
            regionIso = register.country,
            socialAuthData = register.socialAuthData,
            extraData = registrationExtraData,
        )

        return when (response) {
            is Result.Success -> EmailCorrectionEvent.SuccessSocialRegistration
            is Result.Fail -> EmailCorrectionEvent.FailSocialRegistration(
                response.cause.extractMessage()
                    .ifEmpty { resources.getString(R.string.fbs_2_0_toast_general_something_went_wrong) }
            )
        }
    }
}
