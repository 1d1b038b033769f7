/*
 * Gives the password screen the user's email, plus a way back that depends on what lies beneath it
 * in the stack.
 */
package com.dorledor.app.di

import com.pellaza.authData.interactor.IAuthInteractor
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.more.ui.personal.PersonalDestination
import com.dorledor.password.main.PasswordContract
import com.dorledor.userData.repo.UserRepo
import dev.olshevski.navigation.reimagined.pop

class PasswordContractImpl(
    private val userRepo: UserRepo,
    private val navControllersHolder: NavControllersHolder,
    private val authInteractor: IAuthInteractor,
) : PasswordContract {

    /**
     * Reads the user flow's current value at call time.
     */
    override fun getUserEmail(): String = userRepo.user.value.email

    override fun popToPersonal() {
        // Scans every backstack entry, not only the one directly below.
        val entries = navControllersHolder.regularNavController.backstack.entries
        if (entries.any { it.destination is PersonalDestination }) {
            // pop removes just the top entry, even when the personal screen sits further down.
            navControllersHolder.regularNavController.pop()
        } else {
            // With no personal screen anywhere in the stack, the session is ended instead.
            authInteractor.forceLogout()
        }
    }
}
