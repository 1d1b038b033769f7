/*
 * Maps each Auth2Effect to one side effect: legal links go to the external link executor, login
 * and email entry are pushed onto the regular nav controller, and the remaining screens are opened
 * through Auth2Contract.
 */
package com.dorledor.auth.auth2.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.externalLinksExecutor.IExternalLinksExecutor
import com.dorledor.auth.common.Auth2Contract
import com.dorledor.auth.checkEmail.CheckEmailDestination
import com.dorledor.auth.login.LoginDestination
import dev.olshevski.navigation.reimagined.navigate

import javax.inject.Inject

/**
 * Carries out the welcome screen's effects: links, navigation and error toasts.
 */
internal class Auth2EffectsHandler @Inject constructor(
    private val toaster: IToaster,
    private val externalLinksExecutor: IExternalLinksExecutor,
    private val navControllersHolder: NavControllersHolder,
    private val auth2Contract: Auth2Contract,
) {
    fun handleEffect(effect: Auth2Effect) {
        // Because this when is a statement over a sealed type, it must cover every Auth2Effect, so
        // a new effect will not compile until a branch is added here.
        when (effect) {
            is Auth2Effect.NavigateToAgreement -> externalLinksExecutor.openExternalLink(effect.agreementLink)
            is Auth2Effect.NavigateToPrivacyPolicy -> externalLinksExecutor.openExternalLink(effect.privacyPolicyLink)
            is Auth2Effect.NavigateToLogin ->
                navControllersHolder.regularNavController.navigate(LoginDestination(emailOrPhone = effect.loginHint))
            is Auth2Effect.NavigateToCountryChange -> auth2Contract.openCountrySocialReg(effect.currentCountry, effect.requiredCountry)
            is Auth2Effect.NavigateToNextAfterLogin -> auth2Contract.openProcessingAccounts()
            is Auth2Effect.NavigateToDataCorrection -> auth2Contract.openEmailCorrection(effect.socialAuthData)
            is Auth2Effect.NavigateToPinSetup -> auth2Contract.openPinSetup()
            // NavigateToEmailAuth is a data object, so it matches by equality without is, and
            // CheckEmailDestination is built with its default arguments; a ShowError whose message
            // is null shows no toast.
            Auth2Effect.NavigateToEmailAuth -> navControllersHolder.regularNavController.navigate(CheckEmailDestination())
            is Auth2Effect.ShowError -> effect.errorMessage?.let(toaster::showLongText)
        }
    }
}
