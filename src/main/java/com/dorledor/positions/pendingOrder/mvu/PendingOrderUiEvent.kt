/*
 * Lists the user actions the pending-order screen sends, as PendingOrderUiEvent subtypes of
 * PendingOrderEvent. Actions without data are singleton objects. Those with input are classes
 * holding a TextFieldValue, a plus/minus flag, a picked date or time, or a switch state.
 */
package com.dorledor.positions.pendingOrder.mvu

import androidx.compose.ui.text.input.TextFieldValue

/**
 * The subtypes are plain classes, not data classes, so two events carrying the same value are not
 * equal and compare by identity.
 */
sealed interface PendingOrderUiEvent : PendingOrderEvent {
    object ScreenShown : PendingOrderUiEvent

    object BackClicked : PendingOrderUiEvent

    /**
     * RateValueChanged also carries a TextFieldValue, but as a separate type a handler can tell
     * the two apart.
     */
    class StartRateValidation(val value: TextFieldValue) : PendingOrderUiEvent

    class PlusOrMinusRateClicked(val plus: Boolean) : PendingOrderUiEvent

    /**
     * date is nullable, so a handler must cover the case where no date comes with the event.
     */
    class DateSelected(val date: Long?) : PendingOrderUiEvent

    /**
     * hour and minute are plain Ints with no range check here.
     */
    class TimeSelected(val hour: Int, val minute: Int) : PendingOrderUiEvent

    class CloseAtProfitSwitchStateChanged(val checked: Boolean) : PendingOrderUiEvent

    class StartCloseAtProfitValidation(val value: TextFieldValue) : PendingOrderUiEvent

    class PlusOrMinusCloseAtProfitClicked(val plus: Boolean) : PendingOrderUiEvent

    class CloseAtLossSwitchStateChanged(val checked: Boolean) : PendingOrderUiEvent

    class StartCloseAtLossValidation(val value: TextFieldValue) : PendingOrderUiEvent

    class PlusOrMinusCloseAtLossClicked(val plus: Boolean) : PendingOrderUiEvent

    class RateValueChanged(val value: TextFieldValue) : PendingOrderUiEvent

    class CloseAtProfitValueChanged(val value: TextFieldValue) : PendingOrderUiEvent

    class CloseAtLossValueChanged(val value: TextFieldValue) : PendingOrderUiEvent

    object ShowRateInfo : PendingOrderUiEvent

    object ShowCloseAtProfitInfo : PendingOrderUiEvent

    object ShowCloseAtLossInfo : PendingOrderUiEvent

    object ApplyChanges : PendingOrderUiEvent

    object CloseOrder : PendingOrderUiEvent

    object OpenConfirmationDialog : PendingOrderUiEvent

    object CloseConfirmationDialog : PendingOrderUiEvent
}
