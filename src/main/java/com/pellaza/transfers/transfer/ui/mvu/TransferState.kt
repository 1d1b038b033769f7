/*
 * Models the transfer screen as exactly one of four states: Loading, Error, NoData (only the
 * amount fields) or Data (the amount, both accounts, the button status and the selectable
 * destination accounts).
 */
package com.pellaza.transfers.transfer.ui.mvu

import androidx.compose.ui.text.input.TextFieldValue
import com.dorledor.accounts.models.TariffType

internal sealed interface TransferState {
    data object Loading : TransferState
    data object Error : TransferState

    data class NoData(
        val amount: TextFieldValue,
        val amountCurrency: String,
        val amountLabel: String,
    ) : TransferState

    /**
     * Data has non-null fromAccount and toAccount, so it can exist only once both accounts are
     * known.
     */
    data class Data(
        val amount: TextFieldValue,
        val amountCurrency: String,
        val amountLabel: String,
        val isAmountLabelError: Boolean,
        val fromAccount: DestinationAccount,
        val toAccount: DestinationAccount,
        val isAccountSelectionAvailable: Boolean,
        val buttonStatus: ButtonStatus,
        val toAccounts: List<DestinationAccount>,
    ) : TransferState

    /**
     * Loading is a value separate from Disabled, so a pending action is not shown as Disabled.
     */
    enum class ButtonStatus {
        Disabled,
        Loading,
        Enabled,
    }

    /**
     * This type also serves as the source account in fromAccount.
     */
    data class DestinationAccount(
        val id: Long,
        val iconRes: Int,
        val title: String,
        val subtitle: String,
        val currency: String,
        val tariff: TariffType,
    )
}
