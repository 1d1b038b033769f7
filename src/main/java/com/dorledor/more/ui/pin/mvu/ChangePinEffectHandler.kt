package com.dorledor.more.ui.pin.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import javax.inject.Inject

/**
 * Gets its toaster and navigation holder through dependency injection.
 */
class ChangePinEffectHandler @Inject constructor(
    private val toaster: IToaster,
    private val navControllersHolder: NavControllersHolder
) {
}
