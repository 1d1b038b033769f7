/*
 * Turns each create-account effect into a navigation call. Four of the five effects open a
 * destination on the bottom-sheet controller taken from the injected holder. Only NavigateBack
 * uses the regular controller, popping the screen itself.
 */
package com.dorledor.createAccount.main.mvu

import com.dorledor.accountSettings.main.AccountSettingsTooltipDestination
import com.dorledor.createAccount.confirm.CreateAccountConfirmDestination
import com.dorledor.createAccount.selectLeverage.CreateAccountSelectLeverageDestination
import com.dorledor.createAccount.selectServer.CreateAccountSelectServerDestination
import com.pellaza.core.navigation2.di.NavControllersHolder
import dev.olshevski.navigation.reimagined.navigate
import dev.olshevski.navigation.reimagined.pop
import javax.inject.Inject

class CreateAccountEffectHandler @Inject constructor(
    private val navControllersHolder: NavControllersHolder
) {

    /** Opens the info, server, leverage and confirmation sheets, or leaves the screen. */
    fun handleEffect(effect: CreateAccountEffect) {
        // Read from the holder on each call instead of being stored in a field.
        val sheets = navControllersHolder.bottomSheetNavController
        // Exhaustive over the sealed interface, so adding an effect type without a branch here
        // fails to compile.
        when (effect) {
            is CreateAccountEffect.NavigateToInfo -> sheets.navigate(AccountSettingsTooltipDestination(effect.title, effect.description))
            is CreateAccountEffect.NavigateToServerOptions -> sheets.navigate(CreateAccountSelectServerDestination(effect.servers, effect.selected))
            is CreateAccountEffect.NavigateToLeverageOptions -> sheets.navigate(CreateAccountSelectLeverageDestination(effect.selectedLeverageId, effect.leverageGroups))
            is CreateAccountEffect.NavigateToConfirmDialog -> sheets.navigate(CreateAccountConfirmDestination(effect.data))
            // Pops the main back stack rather than the sheet stack, leaving the create-account
            // screen.
            CreateAccountEffect.NavigateBack -> navControllersHolder.regularNavController.pop()
        }
    }
}
