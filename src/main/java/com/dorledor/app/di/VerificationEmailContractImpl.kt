/*
 * Ends email verification by rebuilding the whole regular stack, either to login or to PIN setup.
 */
package com.dorledor.app.di

import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.auth.auth2.Auth2Destination
import com.dorledor.auth.login.LoginDestination
import com.dorledor.auth.pinSetup.PinSetupDestination
import com.dorledor.verification.email.common.VerificationEmailContract
import dev.olshevski.navigation.reimagined.replaceAll

class VerificationEmailContractImpl(
    private val navControllersHolder: NavControllersHolder
) : VerificationEmailContract {

    override fun navigateToLogin(errorMessage: String?) {
        // Builds a two-entry stack with Auth2 under login, so back from login returns to Auth2.
        // errorMessage is passed through and may be null, and emailOrPhone is left null.
        navControllersHolder.regularNavController.replaceAll(
            listOf(
                Auth2Destination(),
                LoginDestination(emailOrPhone = null, errorMessage = errorMessage)
            )
        )
    }

    override fun navigateToPinSetup(isSetupComplete: Boolean) {
        // Builds a single-entry stack, passing isSetupComplete through as given.
        navControllersHolder.regularNavController.replaceAll(PinSetupDestination(isSetupComplete))
    }
}
