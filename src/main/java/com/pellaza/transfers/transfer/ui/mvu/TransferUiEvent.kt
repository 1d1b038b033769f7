/*
 * User-driven events are a subtype of TransferEvent, so any handler over TransferEvent also
 * receives these.
 */
package com.pellaza.transfers.transfer.ui.mvu

import androidx.compose.ui.text.input.TextFieldValue

internal sealed interface TransferUiEvent : TransferEvent {
    object ScreenShown : TransferUiEvent
    data object Refresh : TransferUiEvent
    data object TransferButtonClicked : TransferUiEvent
    data object SelectAccountClicked : TransferUiEvent
    data class AmountValueChanged(val amountValue: TextFieldValue) : TransferUiEvent
}
