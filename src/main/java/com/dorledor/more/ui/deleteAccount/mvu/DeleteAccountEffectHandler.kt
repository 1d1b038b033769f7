/*
 * Carries out effects outside the state: a short toast on error, or popping the bottom sheet
 * navigation stack to dismiss the screen.
 */
package com.dorledor.more.ui.deleteAccount.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder

import com.pellaza.pa.id.R
import dev.olshevski.navigation.reimagined.pop
import javax.inject.Inject

class DeleteAccountEffectHandler @Inject constructor(
    val toaster: IToaster,
    val navControllersHolder: NavControllersHolder
) {
    fun handleEffect(effect: DeleteAccountEffect) {
        when (effect) {
            DeleteAccountEffect.ShowError -> toaster.showShortRes(R.string.fbs_2_0_toast_general_something_went_wrong)
            // Pops the bottom sheet controller, not the main one.
            DeleteAccountEffect.Close -> navControllersHolder.bottomSheetNavController.pop()
        }
    }
}
