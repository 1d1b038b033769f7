/*
 * Carries out effects produced by the update. PopScreen pops the back stack of the regular
 * navigation controller kept by the injected holder.
 */
package com.dorledor.tradingViewChart.fullScreenChart.mvu

import com.pellaza.core.navigation2.di.NavControllersHolder
import dev.olshevski.navigation.reimagined.pop
import javax.inject.Inject

internal class FullScreenChartEffectHandler @Inject constructor(
    val navControllersHolder: NavControllersHolder,
) {

    fun handleEffect(effect: FullScreenChartEffect) {
        when (effect) {
            FullScreenChartEffect.PopScreen -> navControllersHolder.regularNavController.pop()
        }
    }
}
