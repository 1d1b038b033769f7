package com.dorledor.markets.instrument.mvu

import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.markets.MarketsContract
import com.dorledor.markets.instrument.InstrumentContract

import javax.inject.Inject

/**
 * Holds the navigation, toast and resource dependencies used to act on InstrumentEffect values.
 */
class InstrumentEffectHandler @Inject constructor(
    val navControllersHolder: NavControllersHolder,
    val marketsContract: MarketsContract,
    val toaster: IToaster,
    val instrumentContract: InstrumentContract,
    val resourcesInteractor: IResourcesInteractor
)
