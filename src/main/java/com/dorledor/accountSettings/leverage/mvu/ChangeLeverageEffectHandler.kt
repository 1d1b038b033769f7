/*
 * Carries out leverage sheet effects: `Close` pops the bottom-sheet navigation controller, and
 * `ShowToast` shows its text as a long toast.
 */
package com.dorledor.accountSettings.leverage.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import dev.olshevski.navigation.reimagined.pop
import javax.inject.Inject

class ChangeLeverageEffectHandler @Inject constructor(
    private val toaster: IToaster,
    private val navControllersHolder: NavControllersHolder,
) {
    fun handleEffect(effect: ChangeLeverageEffect) {
        when (effect) {
            // It pops the bottom-sheet controller, not the main navigation.
            ChangeLeverageEffect.Close -> navControllersHolder.bottomSheetNavController.pop()
            is ChangeLeverageEffect.ShowToast -> toaster.showLongText(effect.text)
        }
    }
}
