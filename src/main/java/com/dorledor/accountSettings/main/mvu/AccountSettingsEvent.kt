/*
 * These events feed the screen's update step: results of loading, partner-status and swap-free
 * work, plus triggers such as Init and Refresh. AccountSettingsUiEvent extends this interface, so
 * user actions travel the same path.
 */
package com.dorledor.accountSettings.main.mvu

import com.pellaza.uikit.account.FbsAccountCardModel
import com.dorledor.accounts.models.Account

sealed interface AccountSettingsEvent {

    object PartnerStatusUpdated: AccountSettingsEvent

    object Init : AccountSettingsEvent

    object RefreshDataSuccess : AccountSettingsEvent

    class GetDataFail(val message: String) : AccountSettingsEvent

    /**
     * partnerStatus is nullable and so has three possible values, while statusText is always
     * supplied.
     */
    class GetPartnerStatusSuccess(
        val partnerStatus: Boolean?,
        val statusText: String
    ) : AccountSettingsEvent

    object SwapFreeSuccess : AccountSettingsEvent

    object SwapFreeFail : AccountSettingsEvent

    object GetCertificateSuccess : AccountSettingsEvent

    /**
     * Financial Account info event
     */
    class AccountUpdated(
        val accountId: Long,
        val accountCardModel: FbsAccountCardModel,
        val platform: String,
        val login: String,
        val server: String,
        val serverId: String,
        val leverage: String,
        val isSwapFree: Boolean,
        val showSwapFree: Boolean,
        val accountCardButtonText: String?,
        val accountToFastSwitchIsDemo: Boolean,
        val serverType: Account.ServerType?,
        val accountToFastSwitch: FbsAccountCardModel?,
        val hasMTPassword: Boolean,
        val isRefreshing: Boolean
    ) : AccountSettingsEvent

    object Refresh : AccountSettingsEvent

}
