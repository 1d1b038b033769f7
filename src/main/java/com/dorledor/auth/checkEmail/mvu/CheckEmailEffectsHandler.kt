/*
 * Turns each CheckEmailEffect into a platform action. Back pops the regular nav controller and
 * login pushes LoginDestination on it. Sign-up is handed to Auth2Contract, and errors become a
 * long toast. The handler holds no state of its own, so effects can be passed in any order as the
 * update emits them.
 */
package com.dorledor.auth.checkEmail.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.auth.common.Auth2Contract

import com.pellaza.pa.id.R
import com.dorledor.auth.login.LoginDestination
import dev.olshevski.navigation.reimagined.navigate
import dev.olshevski.navigation.reimagined.pop
import javax.inject.Inject

/**
 * Carries out the email step's effects: back, on to the login or the sign-up, error toasts.
 */
internal class CheckEmailEffectsHandler @Inject constructor(
    private val toaster: IToaster,
    private val navControllersHolder: NavControllersHolder,
    private val auth2Contract: Auth2Contract,
) {
    /**
     * The when covers the sealed interface exhaustively, so a new effect type will not compile
     * until it gets a branch here. The login route passes the email as the emailOrPhone argument
     * of LoginDestination.
     */
    fun handleEffect(effect: CheckEmailEffect) {
        when (effect) {
            // NavigateToPreviousScreen is a data object, so it is matched by equality instead of
            // with is.
            CheckEmailEffect.NavigateToPreviousScreen -> navControllersHolder.regularNavController.pop()
            is CheckEmailEffect.NavigateToLogin ->
                navControllersHolder.regularNavController.navigate(LoginDestination(emailOrPhone = effect.email))
            is CheckEmailEffect.NavigateToRegistration -> auth2Contract.openRegistration(effect.email)
            is CheckEmailEffect.ShowError -> toaster.showLongRes(R.string.fbs_2_0_toast_general_something_went_wrong)
        }
    }
}
