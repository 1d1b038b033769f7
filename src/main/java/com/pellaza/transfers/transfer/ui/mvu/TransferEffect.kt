/*
 * Covers the one-off navigation outcomes of the transfer flow, which TransferEffectHandler carries
 * out instead of keeping them in state.
 */
package com.pellaza.transfers.transfer.ui.mvu

import com.pellaza.uikit.account.FbsAccountCardModel

internal sealed interface TransferEffect {

    data class NavigateToAccountSelection(
        val toAccounts: List<FbsAccountCardModel>,
        val toAccountId: Long,
    ) : TransferEffect

    data object CloseTransferWithSuccess : TransferEffect

}
