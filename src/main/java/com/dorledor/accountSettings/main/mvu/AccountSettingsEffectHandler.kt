/*
 * Maps each AccountSettingsEffect to one side effect: a long toast through IToaster, or a
 * navigation call on one of two controllers taken from NavControllersHolder. The account list is
 * pushed on the regular controller, and every other destination goes on the bottom-sheet
 * controller. Both password effects open the same MetaTraderPasswordDestination and differ only in
 * its boolean argument.
 */
package com.dorledor.accountSettings.main.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.accountSettings.accountList.AccountListDestination
import com.dorledor.accountSettings.attachPartner.PartnerAttachmentDestination
import com.dorledor.accountSettings.leverage.ChangeLeverageDestination
import com.dorledor.accountSettings.main.AccountSettingsTooltipDestination
import com.dorledor.accountSettings.metaTraderPassword.MetaTraderPasswordDestination
import dev.olshevski.navigation.reimagined.navigate

import javax.inject.Inject

/**
 * Shows the screen's toasts and opens the account list, the partner, leverage and MetaTrader
 * password sheets and the tooltips.
 */
class AccountSettingsEffectHandler @Inject constructor(
    private val toaster: IToaster,
    private val navControllersHolder: NavControllersHolder,
) {

    /**
     * The when covers the whole sealed interface, so adding an effect without a branch here fails
     * to compile.
     */
    fun handleEffect(effect: AccountSettingsEffect) {
        // The bottom-sheet controller is read on every call before the type is checked, even for
        // toast and account-list effects.
        val sheets = navControllersHolder.bottomSheetNavController
        when (effect) {
            is AccountSettingsEffect.ShowToast -> toaster.showLongText(effect.text)
            AccountSettingsEffect.NavigateToAccountList -> navControllersHolder.regularNavController.navigate(AccountListDestination)
            AccountSettingsEffect.NavigateToPartnerAttachment -> sheets.navigate(PartnerAttachmentDestination())
            AccountSettingsEffect.NavigateToChangeLeverage -> sheets.navigate(ChangeLeverageDestination())
            is AccountSettingsEffect.NavigateToShowMTPassword -> sheets.navigate(MetaTraderPasswordDestination(effect.serverType, false))
            is AccountSettingsEffect.NavigateToGenerateMTPassword -> sheets.navigate(MetaTraderPasswordDestination(effect.serverType, true))
            is AccountSettingsEffect.OpenTooltip -> sheets.navigate(AccountSettingsTooltipDestination(effect.title, effect.description))
        }
    }
}
