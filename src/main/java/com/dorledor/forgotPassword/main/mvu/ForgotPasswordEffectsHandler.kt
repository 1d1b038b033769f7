/*
 * Turns navigation effects into calls on the regular nav controller from NavControllersHolder.
 * Going back pops the top destination, while a reset success pushes a
 * ResetPasswordSuccessDestination built from the effect's masked email and hint. Each effect maps
 * to exactly one navigation call, and nothing is returned or stored.
 */
package com.dorledor.forgotPassword.main.mvu

import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.forgotPassword.success.ResetPasswordSuccessDestination
import dev.olshevski.navigation.reimagined.navigate
import dev.olshevski.navigation.reimagined.pop
import javax.inject.Inject

class ForgotPasswordEffectsHandler @Inject constructor(
    private val navControllersHolder: NavControllersHolder,
) {
    fun handleEffect(effect: ForgotPasswordEffect) {
        when (effect) {
            ForgotPasswordEffect.NavigateToPreviousScreen -> navControllersHolder.regularNavController.pop()
            is ForgotPasswordEffect.NavigateToResetSuccess ->
                navControllersHolder.regularNavController.navigate(ResetPasswordSuccessDestination(effect.maskedEmail, effect.hint))
        }
    }
}
