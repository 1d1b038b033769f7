/*
 * Gives the sign-in flow its two exits on the regular navigation controller.
 */
package com.dorledor.app.di

import com.pellaza.authData.interactor.IAuthNavigator
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.auth.auth2.Auth2Destination
import com.dorledor.processingAccounts.main.ProcessingAccountsDestination
import dev.olshevski.navigation.reimagined.replaceAll

class Fbs2AuthNavigator(
    private val navControllersHolder: NavControllersHolder
) : IAuthNavigator {
    /**
     * replaceAll clears the back stack, so going back leaves only the processing accounts screen.
     */
    override fun navigateBack() {
        navControllersHolder.regularNavController.replaceAll(
            ProcessingAccountsDestination()
        )
    }

    /**
     * "Home" here resets the stack to the sign-in screen itself.
     */
    override fun navigateToHome() {
        navControllersHolder.regularNavController.replaceAll(
            Auth2Destination()
        )
    }
}
