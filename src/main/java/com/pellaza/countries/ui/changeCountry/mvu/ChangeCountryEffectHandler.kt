package com.pellaza.countries.ui.changeCountry.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import javax.inject.Inject

/**
 * Both dependencies are required and supplied by injection.
 */
internal class ChangeCountryEffectHandler @Inject constructor(
    private val toaster: IToaster,
    private val navControllersHolder: NavControllersHolder
)
