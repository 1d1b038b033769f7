/*
 * Handles the positions screen's refresh by resetting navigation to the markets tab.
 */
package com.dorledor.app.di

import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.app.ui.Fbs2MainDestination
import com.dorledor.markets.main.MarketsDestination
import com.dorledor.positions.PositionsContract
import dev.olshevski.navigation.reimagined.replaceAll

class PositionsContractImpl(
    private val navControllersHolder: NavControllersHolder,
) : PositionsContract {

    override fun onRefresh() {
        // replaceAll leaves main, with the markets tab, as the only entry.
        navControllersHolder.regularNavController.replaceAll(Fbs2MainDestination(MarketsDestination(null)))
    }
}
