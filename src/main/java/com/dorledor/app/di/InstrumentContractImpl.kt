/*
 * Lets an instrument screen leave by resetting navigation to the main screen.
 */
package com.dorledor.app.di

import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.app.ui.Fbs2MainDestination
import com.dorledor.markets.instrument.InstrumentContract
import com.dorledor.positions.main.PositionsDestination
import dev.olshevski.navigation.reimagined.replaceAll

class InstrumentContractImpl(
    private val navControllersHolder: NavControllersHolder,
) : InstrumentContract {

    override fun release() {
        // replaceAll drops every entry, leaving only main with the positions tab and a null
        // argument. Back then leaves main instead of returning to the instrument.
        navControllersHolder.regularNavController.replaceAll(Fbs2MainDestination(PositionsDestination(null)))
    }
}
