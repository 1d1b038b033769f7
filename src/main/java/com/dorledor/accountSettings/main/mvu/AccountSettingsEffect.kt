/*
 * These are one-time effects of the screen, and AccountSettingsEffectHandler turns each one into a
 * toast or a navigation call.
 */
package com.dorledor.accountSettings.main.mvu

import androidx.annotation.StringRes
import com.dorledor.accounts.models.Account

sealed interface AccountSettingsEffect {

    data class ShowToast(val text: String) : AccountSettingsEffect

    data object NavigateToAccountList : AccountSettingsEffect

    data object NavigateToPartnerAttachment : AccountSettingsEffect

    data object NavigateToChangeLeverage : AccountSettingsEffect

    /**
     * serverType may be null and is passed unchanged to MetaTraderPasswordDestination.
     */
    data class NavigateToShowMTPassword(val serverType: Account.ServerType?) : AccountSettingsEffect

    data class NavigateToGenerateMTPassword(val serverType: Account.ServerType?) : AccountSettingsEffect

    /**
     * Both fields are string resource ids rather than text, and the handler forwards them to the
     * tooltip sheet.
     */
    data class OpenTooltip(
        @param:StringRes val title: Int,
        @param:StringRes val description: Int
    ) : AccountSettingsEffect
}
