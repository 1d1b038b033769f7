/*
 * Backs the auth feature's contract with app-level navigation, session cleanup and a
 * registration-eligibility check. All navigation goes through the regular nav controller. Most
 * calls push a screen, but openProcessingAccounts replaces the whole stack. clearAuthData wipes
 * server auth, both social logins, the stored credentials and the PIN in one pass.
 * handleNotRegisteredStatus decides where a social sign-in with no account should lead.
 */
package com.dorledor.app.di

import com.pellaza.authData.interactor.IAuthInteractor
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.coreSecurity.ICredentialStorage
import com.pellaza.coreSecurity.IPinCodeStorage
import com.pellaza.countries.data.repository.CountriesRepo
import com.pellaza.fbscore.utils.IBuildConfigInteractor
import com.pellaza.registrationData.api.models.RegistrationRequest
import com.pellaza.serviceData.repository.ServiceRepo
import com.pellaza.socials.SocialRepo
import com.pellaza.socials.models.SocialAuthResult
import com.dorledor.app.common.deeplink.IDeeplinkHandler
import com.dorledor.app.remoteConfig.Fbs2RemoteConfigController
import com.dorledor.auth.common.Auth2Contract
import com.dorledor.auth.countrySocialReg.CountrySocialRegDestination
import com.dorledor.auth.emailCorrection.EmailCorrectionDestination
import com.dorledor.auth.pinSetup.PinSetupDestination
import com.dorledor.auth.registration.RegistrationDestination
import com.dorledor.forgotPassword.main.ForgotPasswordDestination
import com.dorledor.processingAccounts.main.ProcessingAccountsDestination
import com.dorledor.utils.appsflyer.AppsflyerInitializer
import dev.olshevski.navigation.reimagined.navigate
import dev.olshevski.navigation.reimagined.replaceAll

class Auth2ContractImpl(
    private val appsflyerInitializer: AppsflyerInitializer,
    private val navControllersHolder: NavControllersHolder,
    private val authInteractor: IAuthInteractor,
    private val socialRepo: SocialRepo,
    private val credentialStorage: ICredentialStorage,
    private val pinCodeStorage: IPinCodeStorage,
    private val deeplinkHandler: IDeeplinkHandler,
    private val countriesRepo: CountriesRepo,
    private val serviceRepo: ServiceRepo,
    private val buildConfigInteractor: IBuildConfigInteractor,
    controller: Fbs2RemoteConfigController,
) : Auth2Contract {

    /**
     * This is hard-coded false, so callers that gate on this contract always see it switched off.
     */
    override fun isEnabled() = false

    /**
     * Clears the pending deeplink by handing the deeplink handler a null uri.
     */
    override fun clearDeeplink() = deeplinkHandler.handleDeeplink(null)

    override fun openForgotPassword(login: String) {
        navControllersHolder.regularNavController.navigate(ForgotPasswordDestination(login))
    }

    override fun openEmailCorrection(data: SocialAuthResult.SocialAuthData) {
        // The first destination argument is left null, and only the social network's name from the
        // auth data is passed on.
        navControllersHolder.regularNavController.navigate(EmailCorrectionDestination(null, data.networkName))
    }

    override fun clearAuthData() {
        // Server auth is cleared first, then both social providers, then the locally stored
        // credentials and PIN. Both social logouts are called regardless of which provider signed
        // the user in.
        authInteractor.clearAuth()
        socialRepo.googleAuthorizer.logout()
        socialRepo.facebookAuthorizer.logout()
        credentialStorage.clearCredentials()
        pinCodeStorage.clearPin()
    }

    override suspend fun handleNotRegisteredStatus(
        socialAuthData: SocialAuthResult.SocialAuthData,
    ): Auth2Contract.NotRegisteredStatus {
        // Takes one snapshot of the current domain, and its location alone decides whether the
        // country is allowed.
        val domain = serviceRepo.domain.value
        // The checks run in order, so a disallowed country wins even when the email is blank. With
        // an allowed country, an email of "  " gives DATA_CORRECTION_REQUIRED and a real address
        // gives REGISTRATION_ALLOWED.
        return when {
            countriesRepo.isCountryAllowed(domain.location).not() ->
                Auth2Contract.NotRegisteredStatus.COUNTRY_NOT_ALLOWED
            socialAuthData.email.isNullOrBlank() ->
                Auth2Contract.NotRegisteredStatus.DATA_CORRECTION_REQUIRED
            else -> Auth2Contract.NotRegisteredStatus.REGISTRATION_ALLOWED
        }
    }

    override fun openProcessingAccounts() {
        // replaceAll drops the whole backstack, so back from processing accounts does not return
        // to the auth screens.
        navControllersHolder.regularNavController.replaceAll(ProcessingAccountsDestination())
    }

    override fun openRegistration(social: String?) {
        // social may be null and is passed into the destination as is.
        navControllersHolder.regularNavController.navigate(RegistrationDestination(social))
    }

    /**
     * The getter reads the AppsFlyer initializer's state on each access, so callers get the latest
     * extra data rather than a value fixed at construction.
     */
    override val registrationExtraData: RegistrationRequest.RegistrationExtraData get() =
        appsflyerInitializer.extraData.value

    override fun openCountrySocialReg(social: String?, email: String) {
        navControllersHolder.regularNavController.navigate(CountrySocialRegDestination(social, email))
    }

    override fun openPinSetup() {
        // Opens PIN setup with false as its only argument, whereas VerificationEmailContractImpl
        // passes a caller-supplied flag to the same destination.
        navControllersHolder.regularNavController.navigate(PinSetupDestination(false))
    }
}
