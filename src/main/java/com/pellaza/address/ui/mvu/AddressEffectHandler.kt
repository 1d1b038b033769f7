/*
 * Carries out each AddressEffect on the UI side, either by popping the regular navigation stack or
 * by showing a toast through the injected toaster. On success the update lists the pop before the
 * success toast.
 */
package com.pellaza.address.ui.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.pa.id.R
import dev.olshevski.navigation.reimagined.pop
import javax.inject.Inject

class AddressEffectHandler @Inject constructor(
    val toaster: IToaster,
    val navControllersHolder: NavControllersHolder,
) {
    /**
     * Any AddressEffect other than these three falls through with no action.
     */
    fun handleEffect(effect: AddressEffect) {
        when (effect) {
            AddressEffect.NavigateToPreviousScreen -> navControllersHolder.regularNavController.pop()
            // Success uses a fixed string resource, while the failure case shows the error text
            // carried in the effect.
            AddressEffect.ShowSuccessToast -> toaster.showShortRes(R.string.fbs_2_0_profile_and_security_screen_address_changed_toast)
            is AddressEffect.ShowFailToast -> toaster.showText(effect.error)
        }
    }
}
