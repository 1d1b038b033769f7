/*
 * Requests that Auth2Update hands out through Next for work outside the pure update, such as
 * fetching the legal links or running the social sign-in and registration calls.
 */
package com.dorledor.auth.auth2.mvu

import com.pellaza.authData.interactor.IAuthInteractor
import com.pellaza.socials.models.SocialAuthResult
import com.pellaza.socials.models.SocialNetworkType

sealed interface Auth2Command {
    data object GetAgreementLink : Auth2Command

    data object GetPrivacyPolicyLink : Auth2Command

    class StartSocialAuth(
        val socialNetwork: SocialNetworkType,
        val authMethod: IAuthInteractor.AuthMethod
    ) : Auth2Command

    /**
     * Unlike StartSocialAuth, this also carries the SocialAuthData already obtained from the
     * network, together with the network type and auth method.
     */
    class SocialAuth(
        val socialNetwork: SocialNetworkType,
        val socialAuthData: SocialAuthResult.SocialAuthData,
        val authMethod: IAuthInteractor.AuthMethod
    ) : Auth2Command

    class StartSocialRegistration(
        val socialAuthData: SocialAuthResult.SocialAuthData
    ) : Auth2Command
}
