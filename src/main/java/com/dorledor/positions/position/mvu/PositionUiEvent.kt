/*
 * Lists the inputs the position details screen sends into its update loop. Each is a
 * PositionUiEvent and therefore a PositionEvent, the type PositionAnalyticsObserver checks for
 * Init. Events without data are objects. Those carrying a switch state, a TextFieldValue or a
 * plus/minus flag are plain classes, so two sends with equal values are still distinct objects.
 */
package com.dorledor.positions.position.mvu

import androidx.compose.ui.text.input.TextFieldValue

/**
 * What the position details screen sends: clicks, typed values and the shown page.
 */
sealed interface PositionUiEvent : PositionEvent {
    object BackClicked : PositionUiEvent
    class PageShown(val page: PositionState.PositionPage) : PositionUiEvent
    /**
     * isPartial tells the partial-close dialog apart from the full-close one.
     */
    class ClosePositionDialogShown(val isPartial: Boolean) : PositionUiEvent
    object ShowCloseAtLossInfo : PositionUiEvent
    object ShowCloseAtProfitInfo : PositionUiEvent
    object ApplyChanges : PositionUiEvent
    object ClosePartially : PositionUiEvent
    object ClosePosition : PositionUiEvent
    object OpenConfirmationDialog : PositionUiEvent
    object CloseConfirmationDialog : PositionUiEvent
    /**
     * isChecked is the switch's new state.
     */
    class CloseAtLossSwitchStateChanged(val isChecked: Boolean) : PositionUiEvent
    class CloseAtProfitSwitchStateChanged(val isChecked: Boolean) : PositionUiEvent
    class CloseAtLossValueChanged(val value: TextFieldValue) : PositionUiEvent
    class CloseAtProfitValueChanged(val value: TextFieldValue) : PositionUiEvent
    /**
     * Separate from the ValueChanged events: these carry the value to check, while ValueChanged
     * carries each edit.
     */
    class StartCloseAtLossValidation(val value: TextFieldValue) : PositionUiEvent
    class StartCloseAtProfitValidation(val value: TextFieldValue) : PositionUiEvent
    /**
     * isPlus true steps up and false steps down, here and in the two events below.
     */
    class PlusOrMinusCloseAtLossClicked(val isPlus: Boolean) : PositionUiEvent
    class PlusOrMinusCloseAtProfitClicked(val isPlus: Boolean) : PositionUiEvent
    class PlusOrMinusVolumeClicked(val isPlus: Boolean) : PositionUiEvent
    class VolumeValueChanged(val value: TextFieldValue) : PositionUiEvent
    class StartVolumeValidation(val volume: TextFieldValue) : PositionUiEvent
}
