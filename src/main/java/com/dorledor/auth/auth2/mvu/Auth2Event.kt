/*
 * Inputs to Auth2Update: screen startup, the links composed for the legal pages, and each outcome
 * of social sign-in and registration, which the update turns into button states, commands and
 * effects.
 */
package com.dorledor.auth.auth2.mvu

import com.pellaza.authData.interactor.IAuthInteractor
import com.pellaza.socials.models.SocialAuthResult
import com.pellaza.socials.models.SocialNetworkType
import com.dorledor.userData.model.UserResponse

sealed interface Auth2Event {
    object Init : Auth2Event

    class AgreementLinkComposed(
        val agreementLink: String
    ) : Auth2Event

    class PrivacyPolicyLinkComposed(
        val privacyPolicyLink: String
    ) : Auth2Event

    /**
     * Carries data already obtained from the network; the update marks that network's button
     * Loading and repeats the data as Auth2Command.SocialAuth.
     */
    class SocialAuth(
        val socialNetwork: SocialNetworkType,
        val socialAuthData: SocialAuthResult.SocialAuthData,
        val authMethod: IAuthInteractor.AuthMethod
    ) : Auth2Event
    /**
     * socialAuthData.networkName is compared with SocialNetworkType.type to choose which button
     * shows Loading.
     */
    class SocialAuthNeedToRegister(
        val socialAuthData: SocialAuthResult.SocialAuthData
    ) : Auth2Event

    class SocialAuthCompleted(
        val user: UserResponse
    ) : Auth2Event

    class SocialAuthDataCorrectionNeeded(
        val socialAuthData: SocialAuthResult.SocialAuthData
    ) : Auth2Event

    class SocialAuthCountryNotAllowed(
        val currentCountry: String?,
        val requiredCountry: String
    ) : Auth2Event

    class SocialAuthAlreadyRegistered(
        val loginHint: String?
    ) : Auth2Event

    class SocialAuthFailed(
        val errorMessage: String?
    ) : Auth2Event

    object SocialRegistrationCompleted : Auth2Event
}
