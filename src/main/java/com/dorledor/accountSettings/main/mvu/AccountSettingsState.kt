/*
 * Screen state is one of three cases: Loading, Data or Error. @Immutable tells Compose that these
 * values never change after creation, so Compose can skip recomposition when an equal state
 * arrives.
 */
package com.dorledor.accountSettings.main.mvu

import androidx.compose.runtime.Immutable
import com.pellaza.uikit.account.FbsAccountCardModel
import com.dorledor.accounts.models.Account

@Immutable
sealed interface AccountSettingsState {

    data object Loading : AccountSettingsState

    /**
     * Only fields without defaults must be supplied: isSwapFreeLoading, showAttachPartner,
     * isRefreshing, hasMTPassword and the logged-out dialog start false, and showLeverage starts
     * true.
     */
    @Immutable
    data class Data(
        val accountId: Long,
        val accountCardModel: FbsAccountCardModel,
        val platform: String,
        val login: String,
        val server: String,
        val serverId: String,
        val leverage: String,
        val isSwapFree: Boolean,
        val showSwapFree: Boolean,
        val accountToFastSwitch: FbsAccountCardModel?,
        val accountToFastSwitchIsDemo: Boolean,
        val isSwapFreeLoading: Boolean = false,
        val showAttachPartner: Boolean = false,
        val accountCardButtonText: String,
        val isRefreshing:Boolean=false,
        val hasMTPassword: Boolean=false,
        val showYouWillBeLoggedOutDialog:Boolean=false,
        val serverType: Account.ServerType? = null,
        val showLeverage: Boolean = true,
    ) : AccountSettingsState

    data object Error : AccountSettingsState

}
