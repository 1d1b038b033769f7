/*
 * Registers a user through Auth2Repo from a SocialRegister command and reports the outcome as an
 * event. It first requires a non-empty email. It then reads the current domain's location from
 * ServiceRepo and calls register with isSocial set, passing the chosen country's code, the social
 * sign-in data and Auth2Contract's extra registration data.
 */
package com.dorledor.auth.countrySocialReg.mvu.commandHandlers

import com.pellaza.archBase.common.Result
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.serviceData.repository.ServiceRepo
import com.dorledor.auth.common.Auth2Contract
import com.dorledor.auth.countrySocialReg.mvu.CountrySocialRegCommand
import com.dorledor.auth.countrySocialReg.mvu.CountySocialRegEvent
import com.dorledor.data.auth.repo.Auth2Repo
import javax.inject.Inject

class CountrySocialRegistrationCommandHandler @Inject constructor(
    private val authRepo: Auth2Repo,
    private val auth2Contract: Auth2Contract,
    private val serviceRepo: ServiceRepo
) : FilteringHandler<CountrySocialRegCommand.SocialRegister, CountrySocialRegCommand, CountySocialRegEvent>(
    CountrySocialRegCommand.SocialRegister::class
) {

    override suspend fun handleCommand(register: CountrySocialRegCommand.SocialRegister): CountySocialRegEvent {
        // A null or empty email returns EmailIsNullOrEmpty at once, so register is never reached
        // without an email.
        if (register.email.isNullOrEmpty()) {
            return CountySocialRegEvent.EmailIsNullOrEmpty
        }

        // The domain value is read at handling time, so the location sent as the language is
        // whichever one is current when the command runs.
        val lang = serviceRepo.domain.value.location

        return when (val result = authRepo.register(
            register.email,
            lang,
            isSocial = true,
            regionIso = register.country.code,
            socialAuthData = register.authData,
            extraData = auth2Contract.registrationExtraData
        )) {
            is Result.Success ->
                CountySocialRegEvent.SuccessSocialRegistration
            is Result.Fail ->
                CountySocialRegEvent.FailSocialRegistration(result.cause.extractMessage())
        }
    }
}
