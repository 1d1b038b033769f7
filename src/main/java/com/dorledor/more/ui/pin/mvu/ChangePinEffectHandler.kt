/*
 * Turns each effect from the updater into a UI action: Close pops the regular navigation
 * controller, and ShowSuccessToast shows a long toast from a string resource. It keeps no state
 * beyond the injected toaster and controller holder.
 */
package com.dorledor.more.ui.pin.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.pa.id.R
import dev.olshevski.navigation.reimagined.pop
import javax.inject.Inject

class ChangePinEffectHandler @Inject constructor(
    private val toaster: IToaster,
    private val navControllersHolder: NavControllersHolder
) {
    fun handleEffect(effect: ChangePinEffect) {
        when (effect) {
            ChangePinEffect.Close -> navControllersHolder.regularNavController.pop()
            ChangePinEffect.ShowSuccessToast -> toaster.showLongRes(R.string.fbs_2_0_pin_code_change_toast_success)
        }
    }
}
