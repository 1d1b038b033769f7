/*
 * Carries out one-shot effects from the update by navigating or showing a toast. It keeps no state
 * of its own, so each effect is handled by itself as it arrives.
 */
package com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.more.ui.phone.enterConfirmationCode.EnterConfirmationCodeDestination
import com.dorledor.more.ui.phone.enterConfirmationCode.EnterConfirmationCodeType
import dev.olshevski.navigation.reimagined.navigate

import javax.inject.Inject

class EnterNewPhoneNumberEffectHandler @Inject constructor(
    private val toaster: IToaster,
    private val navControllersHolder: NavControllersHolder
) {
    /**
     * Navigation uses the regular nav controller to open the confirmation-code screen, marked as
     * the new-number flow. Messages are shown as long toasts.
     */
    fun handleEffect(effect: EnterNewPhoneNumberEffect) {
        when (effect) {
            is EnterNewPhoneNumberEffect.NavigateToOtpVerification -> navControllersHolder.regularNavController.navigate(
                EnterConfirmationCodeDestination(effect.phoneNumber, EnterConfirmationCodeType.NEW_NUMBER)
            )
            is EnterNewPhoneNumberEffect.ShowToast -> toaster.showLongText(effect.message)
        }
    }
}
