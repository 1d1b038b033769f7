/*
 * Runs widget effects through the regular nav controller from NavControllersHolder.
 * NavigateToSelectAccount navigates to AccountListDestination.
 */
package com.dorledor.accountSettings.widget.mvu

import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.accountSettings.accountList.AccountListDestination
import dev.olshevski.navigation.reimagined.navigate
import javax.inject.Inject

internal class AccountSettingsWidgetEffectHandler @Inject constructor(
    val navControllersHolder: NavControllersHolder
) {
    fun handleEffect(effect: AccountSettingsWidgetEffect) {
        // This when covers the sealed interface, so each new effect needs a branch here.
        when (effect) {
            AccountSettingsWidgetEffect.NavigateToSelectAccount -> navControllersHolder.regularNavController.navigate(AccountListDestination)
        }
    }
}
