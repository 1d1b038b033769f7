/*
 * Carries out effects from the update as UI actions: toasts go through the injected toaster, and
 * navigation goes to the regular navigation controller.
 */
package com.dorledor.more.ui.phone.changePhoneNumber.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder

import com.dorledor.more.ui.phone.enterConfirmationCode.EnterConfirmationCodeDestination
import com.dorledor.more.ui.phone.enterConfirmationCode.EnterConfirmationCodeType
import dev.olshevski.navigation.reimagined.navigate
import javax.inject.Inject

internal class ChangePhoneNumberEffectHandler @Inject constructor(
    val toaster: IToaster,
    val navControllersHolder: NavControllersHolder,
) {
    /**
     * The when covers the sealed type exhaustively, so a new effect subtype will not compile until
     * it is handled here; navigation opens the confirmation-code destination with the effect's
     * number and type REMOVE_NUMBER.
     */
    fun handleEffect(effect: ChangePhoneNumberEffect) {
        when (effect) {
            is ChangePhoneNumberEffect.ShowToast -> toaster.showLongText(effect.message)
            is ChangePhoneNumberEffect.NavigateToEnterConfirmationCode -> navControllersHolder.regularNavController.navigate(
                EnterConfirmationCodeDestination(effect.phoneNumber, EnterConfirmationCodeType.REMOVE_NUMBER)
            )
        }
    }
}
