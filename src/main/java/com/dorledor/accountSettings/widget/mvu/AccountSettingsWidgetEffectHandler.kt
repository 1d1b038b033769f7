package com.dorledor.accountSettings.widget.mvu

import com.pellaza.core.navigation2.di.NavControllersHolder
import javax.inject.Inject

/**
 * Exposed on the view model as effectHandler.
 */
internal class AccountSettingsWidgetEffectHandler @Inject constructor(
    val navControllersHolder: NavControllersHolder
)
