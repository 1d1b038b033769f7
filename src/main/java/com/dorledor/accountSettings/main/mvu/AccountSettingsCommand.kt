/*
 * Commands form a closed set, and the four load requests are grouped under LoadCommand so that one
 * when branch can match all of them.
 */
package com.dorledor.accountSettings.main.mvu

sealed interface AccountSettingsCommand {

    sealed interface LoadCommand : AccountSettingsCommand {
        object RefreshData : LoadCommand
        object GetPartnerStatus : LoadCommand
        object GetCertificate : LoadCommand
        object GetExtraData : LoadCommand
    }

    object ListenPartnerStatusUpdates : AccountSettingsCommand

    /**
     * Carries the requested swap-free value, with true meaning that swap-free should be on.
     */
    class ChangeSwapFree(val swapFree: Boolean) : AccountSettingsCommand

    object ListenAccountUpdates : AccountSettingsCommand
}
