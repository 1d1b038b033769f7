/*
 * Side work the leverage update can ask for: loading leverages, fetching a change warning, and
 * applying a change.
 */
package com.dorledor.accountSettings.leverage.mvu

sealed interface ChangeLeverageCommand {
    data object LoadLeverages : ChangeLeverageCommand
    data class GetChangeLeverageWarning(val newLeverage: Long, val currentLeverage: Long) : ChangeLeverageCommand
    data class ChangeLeverage(val leverage: Long) : ChangeLeverageCommand
}
