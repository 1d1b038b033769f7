package com.dorledor.tradingViewChart.sheet.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder

import javax.inject.Inject

/**
 * Gets a toaster and the navigation controllers holder by injection.
 */
class ChartSheetEffectHandler @Inject constructor(
    private val toaster: IToaster,
    private val navControllersHolder: NavControllersHolder,
)
