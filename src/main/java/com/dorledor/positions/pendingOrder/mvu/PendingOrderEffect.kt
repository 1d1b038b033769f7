/*
 * One-shot screen actions: going back, showing toasts, or showing the rate, close-at-profit or
 * close-at-loss info; the ShowToast message may be null.
 */
package com.dorledor.positions.pendingOrder.mvu

sealed interface PendingOrderEffect {

    object NavigateBack : PendingOrderEffect
    object ShowOrderNotFoundToast : PendingOrderEffect
    data class ShowToast(val message: String?) : PendingOrderEffect
    object ShowRateInfo : PendingOrderEffect
    object ShowCloseAtProfitInfo : PendingOrderEffect
    object ShowCloseAtLossInfo : PendingOrderEffect
}
