/*
 * Turns each express verification effect into a platform action. Back and full-status navigation
 * go through the regular nav controller, email confirmation goes through VerificationContract, and
 * toasts go through IToaster. The handler holds no state. The when is exhaustive over the sealed
 * type, so a new effect will not compile until it is handled here.
 */
package com.dorledor.verification.express.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.verification.VerificationContract
import com.dorledor.verification.full.checker.FullVerificationCheckerDestination
import dev.olshevski.navigation.reimagined.pop
import dev.olshevski.navigation.reimagined.replaceLast
import javax.inject.Inject

internal class ExpressVerificationEffectHandler @Inject constructor(
    private val navControllersHolder: NavControllersHolder,
    private val verificationContract: VerificationContract,
    private val toaster: IToaster
) {
    fun handleEffect(effect: ExpressVerificationEffect) {
        when (effect) {
            ExpressVerificationEffect.NavigateBack -> navControllersHolder.regularNavController.pop()
            ExpressVerificationEffect.NavigateFullVerificationStatus ->
                navControllersHolder.regularNavController.replaceLast(FullVerificationCheckerDestination())
            ExpressVerificationEffect.NavigateToConfirmEmail -> verificationContract.navigateToConfirmEmail()
            is ExpressVerificationEffect.ShowToast -> toaster.showText(effect.text)
        }
    }
}
