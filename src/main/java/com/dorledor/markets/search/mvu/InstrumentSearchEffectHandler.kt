package com.dorledor.markets.search.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import javax.inject.Inject

/**
 * Injected toaster and navigation controller holder; no methods defined.
 */
internal class InstrumentSearchEffectHandler @Inject constructor(
    private val toaster: IToaster,
    private val navControllersHolder: NavControllersHolder
) {
}
