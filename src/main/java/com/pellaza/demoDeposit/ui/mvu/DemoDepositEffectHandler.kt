/*
 * Maps each DemoDepositEffect to navigation: Close pops the bottom-sheet navigation controller.
 */
package com.pellaza.demoDeposit.ui.mvu

import com.pellaza.core.navigation2.di.NavControllersHolder
import dev.olshevski.navigation.reimagined.pop
import javax.inject.Inject

class DemoDepositEffectHandler @Inject constructor(
    private val navControllersHolder: NavControllersHolder,
) {
    fun handleEffect(effect: DemoDepositEffect) {
        // The when covers the sealed type, so any new effect must get a branch here.
        when (effect) {
            DemoDepositEffect.Close -> navControllersHolder.bottomSheetNavController.pop()
        }
    }
}
