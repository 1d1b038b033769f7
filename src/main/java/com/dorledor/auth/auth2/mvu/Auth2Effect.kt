/*
 * One-shot outcomes emitted by Auth2Update that Auth2EffectsHandler turns into opening a link,
 * navigating to another screen or showing a toast.
 */
package com.dorledor.auth.auth2.mvu

import com.pellaza.socials.models.SocialAuthResult
import com.dorledor.userData.model.UserResponse

sealed interface Auth2Effect {
    class NavigateToAgreement(
        val agreementLink: String
    ) : Auth2Effect

    class NavigateToPrivacyPolicy(
        val privacyPolicyLink: String
    ) : Auth2Effect

    class NavigateToLogin(
        val loginHint: String?
    ) : Auth2Effect

    class NavigateToCountryChange(
        val currentCountry: String?,
        val requiredCountry: String
    ) : Auth2Effect

    class NavigateToNextAfterLogin(
        val user: UserResponse
    ) : Auth2Effect

    class NavigateToDataCorrection(
        val socialAuthData: SocialAuthResult.SocialAuthData
    ) : Auth2Effect

    /**
     * A class rather than an object, so each emission is a new instance; pinSetupRequired is fixed
     * at true and the handler never reads it.
     */
    class NavigateToPinSetup : Auth2Effect {
        val pinSetupRequired = true
    }

    data object NavigateToEmailAuth : Auth2Effect

    class ShowError(
        val errorMessage: String?
    ) : Auth2Effect
}
