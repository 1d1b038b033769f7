/*
 * Lists the one-time actions the instrument screen asks for, navigation and toasts, which
 * InstrumentEffectHandler turns into calls.
 */
package com.dorledor.markets.instrument.mvu

sealed interface InstrumentEffect {
    object NavigateBack: InstrumentEffect
    object NavigateToTrade: InstrumentEffect
    object NavigateToPositions: InstrumentEffect
    object NavigateToVerificationRequired: InstrumentEffect
    /**
     * A plain class, so two NavigateToDeposit values with the same flag are not equal.
     */
    class NavigateToDeposit(val depositRequired: Boolean): InstrumentEffect
    data class NavigateToMt4Trading(val symbol: String, val isBuy: Boolean): InstrumentEffect
    object ShowTimezoneChangeProhibitedToast: InstrumentEffect
    /**
     * message is nullable and is handed to the toaster as is.
     */
    data class ShowToast(val message: String?): InstrumentEffect
    object ShowCloseAtLossInfo: InstrumentEffect
    object ShowCloseAtProfitInfo: InstrumentEffect
    object ShowRateInfo: InstrumentEffect
    data class ShowInstrumentNotFoundToast(val symbol: String): InstrumentEffect
}
