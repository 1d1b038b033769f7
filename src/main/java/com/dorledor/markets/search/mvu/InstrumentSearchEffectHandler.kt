/*
 * Maps each effect to a single call: a long toast, a pop, or a navigate on either the regular or
 * the bottom-sheet controller.
 */
package com.dorledor.markets.search.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.markets.instrument.InstrumentDestination
import com.dorledor.markets.mt5required.Mt5RequiredAlertDestination
import dev.olshevski.navigation.reimagined.navigate
import dev.olshevski.navigation.reimagined.pop
import javax.inject.Inject

/**
 * Carries out the search screen's effects: toasts and navigation.
 */
internal class InstrumentSearchEffectHandler @Inject constructor(
    private val toaster: IToaster,
    private val navControllersHolder: NavControllersHolder
) {

    fun handleEffect(effect: InstrumentSearchEffect) {
        // Opening an instrument passes originalDescription, the plain description without the
        // profit-currency suffix shown in the list. The MT5 alert goes to the bottom-sheet
        // controller, while going back and opening an instrument use the regular one.
        when (effect) {
            is InstrumentSearchEffect.ShowToast -> toaster.showLongText(effect.message)
            is InstrumentSearchEffect.NavigateBack -> navControllersHolder.regularNavController.pop()
            is InstrumentSearchEffect.NavigateToInstrumentScreen -> navControllersHolder.regularNavController.navigate(
                InstrumentDestination(effect.instrument.symbol, effect.instrument.ticker, effect.instrument.originalDescription)
            )
            // Saving instruments is what needs MT5 here.
            is InstrumentSearchEffect.NavigateToMt4Trading -> navControllersHolder.bottomSheetNavController.navigate(
                Mt5RequiredAlertDestination("search", true)
            )
        }
    }
}
