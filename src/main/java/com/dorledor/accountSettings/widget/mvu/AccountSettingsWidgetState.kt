/*
 * Immutable widget state: the button text, a function picking the button color from the theme
 * colors, and how account switching is shown. Defaults are empty text, accentPositive and
 * NoAccountSwitch.
 */
package com.dorledor.accountSettings.widget.mvu

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.pellaza.uikit.account.FbsAccountCardModel
import com.pellaza.uikit.style.FbsColors

@Immutable
internal data class AccountSettingsWidgetState(
    val accountButtonText: String = "",
    val accountButtonColor: (FbsColors) -> Color = FbsColors::accentPositive,
    val accountSwitchData: AccountSwitchData = NoAccountSwitch,
) {
    @Immutable
    sealed interface AccountSwitchData

    object NoAccountSwitch : AccountSwitchData

    object ListAccountSwitch : AccountSwitchData

    /**
     * Only this variant carries data, the card model to display.
     */
    class ToggleAccountSwitch(
        val accountCardModel: FbsAccountCardModel
    ) : AccountSwitchData
}
