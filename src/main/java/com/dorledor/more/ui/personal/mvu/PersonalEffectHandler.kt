/*
 * Carries out each personal screen effect. Effects that open a screen go to the regular navigation
 * controller, logout and account deletion open bottom sheets, and country, password and
 * verification are handed to the screen contract. The failure toast goes through the toaster. The
 * when covers every effect, so a new effect needs a branch here.
 */
package com.dorledor.more.ui.personal.mvu

import com.pellaza.address.ui.AddressDestination
import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.pa.id.R
import com.dorledor.more.ui.biometry.BiometricEnterPinDestination
import com.dorledor.more.ui.deleteAccount.DeleteAccountDestination
import com.dorledor.more.ui.exit.ExitDestination
import com.dorledor.more.ui.personal.PersonalContract
import com.dorledor.more.ui.phone.changePhoneNumber.ChangePhoneNumberDestination
import com.dorledor.more.ui.phone.enterNewPhoneNumber.EnterNewPhoneNumberDestination
import com.dorledor.more.ui.pin.ChangePinDestination
import dev.olshevski.navigation.reimagined.navigate

import javax.inject.Inject

class PersonalEffectHandler @Inject constructor(
    val navControllersHolder: NavControllersHolder,
    val contract: PersonalContract,
    val toaster: IToaster,
) {
    /**
     * Both controllers are read from the holder on every call rather than kept in fields, so each
     * effect uses the controllers the holder has at that moment.
     */
    fun handleEffect(effect: PersonalEffect) {
        val screens = navControllersHolder.regularNavController
        val sheets = navControllersHolder.bottomSheetNavController
        when (effect) {
            // Country, password and verification are not navigated from here; the contract decides
            // how to open them.
            PersonalEffect.OpenCountrySettings -> contract.openChangeCountry()
            PersonalEffect.OpenAddressSettings -> screens.navigate(AddressDestination())
            PersonalEffect.OpenAddPhoneSettings -> screens.navigate(EnterNewPhoneNumberDestination)
            PersonalEffect.OpenEditPhoneSettings -> screens.navigate(ChangePhoneNumberDestination)
            PersonalEffect.OpenPasswordSettings -> contract.openPassword()
            PersonalEffect.OpenPinSettings -> screens.navigate(ChangePinDestination())
            PersonalEffect.OpenVerify -> contract.openFullVerificationChecker()
            PersonalEffect.OpenBiometrySettings -> screens.navigate(BiometricEnterPinDestination())
            // Logout only opens the exit sheet; nothing is signed out at this point.
            PersonalEffect.Logout -> sheets.navigate(ExitDestination())
            PersonalEffect.DeleteAccount -> sheets.navigate(DeleteAccountDestination())
            // Shown when a confirmation method change fails, with a general error text rather than
            // a specific reason.
            PersonalEffect.ShowConfirmationMethodChangeFailedToast -> toaster.showShortRes(R.string.fbs_2_0_toast_general_something_went_wrong)
        }
    }
}
