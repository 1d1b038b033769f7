package com.dorledor.auth.common

import com.pellaza.registrationData.api.models.RegistrationRequest
import com.pellaza.socials.models.SocialAuthResult

/**
 * What the auth screens need from the app around them (bound in the app's feature-contracts module).
 */
interface Auth2Contract {

    fun isEnabled(): Boolean

    /** Attribution data sent with each sign-up. */
    val registrationExtraData: RegistrationRequest.RegistrationExtraData

    fun clearDeeplink()

    fun openForgotPassword(login: String)

    fun openEmailCorrection(data: SocialAuthResult.SocialAuthData)

    /** Forgets the session, the social sign-ins, the saved credentials and the PIN. */
    fun clearAuthData()

    /** What follows a social sign-in whose account does not exist yet. */
    suspend fun handleNotRegisteredStatus(socialAuthData: SocialAuthResult.SocialAuthData): NotRegisteredStatus

    fun openProcessingAccounts()

    fun openRegistration(social: String?)

    fun openCountrySocialReg(social: String?, email: String)

    fun openPinSetup()

    enum class NotRegisteredStatus { REGISTRATION_ALLOWED, DATA_CORRECTION_REQUIRED, COUNTRY_NOT_ALLOWED }
}
