/*
 * User taps on the leverage sheet; being events too, they go through the same update.
 */
package com.dorledor.accountSettings.leverage.mvu

sealed interface ChangeLeverageUiEvent : ChangeLeverageEvent {
    data class LeverageClicked(val id: Long) : ChangeLeverageUiEvent
    data object ConfirmClicked : ChangeLeverageUiEvent
    data object RetryClicked : ChangeLeverageUiEvent
}
