/*
 * Opens the password, change-country and full-verification screens from the personal screen by
 * pushing them onto the regular stack.
 */
package com.dorledor.app.di

import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.countries.ui.changeCountry.ChangeCountryDestination
import com.dorledor.more.ui.personal.PersonalContract
import com.dorledor.password.main.PasswordDestination
import com.dorledor.userData.repo.UserRepo
import com.dorledor.verification.full.checker.FullVerificationCheckerDestination
import dev.olshevski.navigation.reimagined.navigate

class PersonalContractImpl(
    private val navControllersHolder: NavControllersHolder,
    private val userRepo: UserRepo,
) : PersonalContract {

    override fun openPassword() {
        // Passes null as PasswordDestination's only argument.
        navControllersHolder.regularNavController.navigate(PasswordDestination(null))
    }

    override fun openChangeCountry() {
        // The country is read from the user flow at click time, so the screen gets the latest
        // value, and "profile" is passed as the second argument.
        navControllersHolder.regularNavController.navigate(ChangeCountryDestination(userRepo.user.value.country, "profile"))
    }

    override fun openFullVerificationChecker() {
        // Pushes the full verification checker with default arguments.
        navControllersHolder.regularNavController.navigate(FullVerificationCheckerDestination())
    }
}
