/*
 * Lists the one-shot actions the positions screen asks its effect handler to perform: opening a
 * tab or an app, navigating to details, or showing a toast.
 */
package com.dorledor.positions.main.mvu

sealed interface PositionsEffect {
    object OpenTradeTab : PositionsEffect
    object OpenMT4App : PositionsEffect
    class NavigateToClosingDealDetails(val dealId: Long) : PositionsEffect
    /**
     * The message is nullable and is handed to the toaster unchanged.
     */
    class ShowToast(val message: String?) : PositionsEffect
    class NavigateToPositionDetails(val positionId: Long, val symbol: String) : PositionsEffect
    class NavigateToPendingOrderDetails(val orderId: Long, val symbol: String) : PositionsEffect
}
