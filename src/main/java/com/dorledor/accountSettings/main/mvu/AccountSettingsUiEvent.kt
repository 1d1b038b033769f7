/*
 * These are user actions, and each one is also an AccountSettingsEvent, so they are handled
 * alongside the data events.
 */
package com.dorledor.accountSettings.main.mvu

import androidx.annotation.StringRes

sealed interface AccountSettingsUiEvent : AccountSettingsEvent {

    object ScreenShown : AccountSettingsUiEvent

    object SwitchAccountClicked : AccountSettingsUiEvent

    object PartnerAttachmentClicked : AccountSettingsUiEvent

    object LeverageClicked : AccountSettingsUiEvent

    class SwapFreeToggled(val enabled: Boolean) : AccountSettingsUiEvent

    /**
     * Carries string resource ids, matching the fields of AccountSettingsEffect.OpenTooltip.
     */
    class TooltipClicked(
        @param:StringRes val title: Int,
        @param:StringRes val description: Int
    ) : AccountSettingsUiEvent


    object GenerateNewPasswordClicked : AccountSettingsUiEvent

    /**
     * Close and OK on the logged-out dialog are separate events, so the update step can tell the
     * two buttons apart.
     */
    object YouWillBeLoggedOutDialogCloseClicked : AccountSettingsUiEvent

    object YouWillBeLoggedOutDialogOkClicked : AccountSettingsUiEvent
}
