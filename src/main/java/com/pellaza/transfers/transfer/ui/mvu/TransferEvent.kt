/*
 * Defines the closed set of messages for the transfer screen's update loop, covering init, account
 * selection, amount calculation and the transfer result; a sealed interface lets a `when` over
 * these events be checked for exhaustiveness.
 */
package com.pellaza.transfers.transfer.ui.mvu

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.account.FbsAccountCardModel

internal sealed interface TransferEvent {

    data object Init : TransferEvent


    data class GotAccountsForSelection(val accounts: List<FbsAccountCardModel>) :
        TransferEvent

    data class AccountSelected(val accountId: Long) : TransferEvent


    data object InitError : TransferEvent
    /**
     * Both init outcomes carry a finished TransferState, so the state is built before the event is
     * sent.
     */
    data class InitNoData(val state: TransferState.NoData) : TransferEvent
    data class InitSuccess(val state: TransferState.Data) : TransferEvent

    data class StartCalculation(val amountValue: TextFieldValue) : TransferEvent
    data class CalculationResult(val result: String) : TransferEvent
    /**
     * A null error means the failure came without message text.
     */
    data class CalculationFailed(val error: String?) : TransferEvent

    data object TransferSuccess : TransferEvent
    data class TransferFailed(val error: String?) : TransferEvent
}
