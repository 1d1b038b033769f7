package com.dorledor.verification.email.confirm.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.verification.email.common.VerificationEmailContract
import dev.olshevski.navigation.reimagined.pop
import javax.inject.Inject

/**
 * Navigation, the email contract and the toaster come in through injection; the app's contract
 * opens the login (with the message) and the PIN set-up.
 */
internal class ConfirmEmailEffectHandler @Inject constructor(
    private val navControllersHolder: NavControllersHolder,
    private val verificationEmailContract: VerificationEmailContract,
    private val toaster: IToaster,
) {
    fun handleEffect(effect: ConfirmEmailEffect) {
        when (effect) {
            is ConfirmEmailEffect.ShowToast -> toaster.showText(effect.message)
            is ConfirmEmailEffect.NavigateToLogin -> verificationEmailContract.navigateToLogin(effect.message)
            ConfirmEmailEffect.NavigateBack -> navControllersHolder.regularNavController.pop()
            is ConfirmEmailEffect.NavigateToPinSetup -> verificationEmailContract.navigateToPinSetup(true)
        }
    }
}
