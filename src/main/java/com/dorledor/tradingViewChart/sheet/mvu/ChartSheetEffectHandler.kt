/*
 * Carries out sheet effects against the app. A fullscreen request navigates the regular navigation
 * controller to the fullscreen chart destination. That destination is built from the effect's
 * resolution plus the symbol and digits the caller passes in. The timezone effect shows a short
 * toast from a string resource. No state is kept between calls, so each call acts only on the
 * effect it is given.
 */
package com.dorledor.tradingViewChart.sheet.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.pa.id.R
import com.dorledor.tradingViewChart.fullScreenChart.FullScreenChartDestination
import dev.olshevski.navigation.reimagined.navigate

import javax.inject.Inject

class ChartSheetEffectHandler @Inject constructor(
    private val toaster: IToaster,
    private val navControllersHolder: NavControllersHolder,
) {

    /** [instrumentSymbol] and [digits] are those of the chart the sheet shows. */
    fun handleEffect(effect: ChartSheetEffect, instrumentSymbol: String, digits: Int) {
        when (effect) {
            is ChartSheetEffect.NavigateToFullscreenChart -> navControllersHolder.regularNavController.navigate(
                FullScreenChartDestination(instrumentSymbol, effect.resolution, digits)
            )
            ChartSheetEffect.ShowTimezoneChangeProhibitedToast -> toaster.showShortRes(R.string.markets_chart_timezone_locked)
        }
    }
}
