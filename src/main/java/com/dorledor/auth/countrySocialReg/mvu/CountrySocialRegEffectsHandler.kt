package com.dorledor.auth.countrySocialReg.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import javax.inject.Inject

/**
 * Gets the toaster and navigation holder through injection.
 */
internal class CountrySocialRegEffectsHandler @Inject constructor(
    private val toaster: IToaster,
    private val navControllersHolder: NavControllersHolder
)
