/*
 * Maps each login effect to exactly one side effect, using a toast, the regular nav controller or
 * the auth contract. The when covers the sealed LoginEffect exhaustively, so a new effect case
 * needs a branch here.
 */
package com.dorledor.auth.login.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.auth.common.Auth2Contract
import dev.olshevski.navigation.reimagined.pop
import javax.inject.Inject

/**
 * Carries out the login screen's effects: errors as toasts, back, forgot password and onward.
 */
class LoginEffectsHandler @Inject constructor(
    val toaster: IToaster,
    val navControllersHolder: NavControllersHolder,
    private val authContract: Auth2Contract,
) {
    fun handleEffect(effect: LoginEffect) {
        when (effect) {
            is LoginEffect.ShowError -> toaster.showLongText(effect.message)
            LoginEffect.NavigateToPreviousScreen -> navControllersHolder.regularNavController.pop()
            is LoginEffect.NavigateToNext -> authContract.openProcessingAccounts()
            is LoginEffect.NavigateToForgotPassword -> authContract.openForgotPassword(effect.email)
        }
    }
}
