/*
 * One-off screen actions kept apart from state: toasts, the two info popups and navigating back.
 */
package com.dorledor.positions.position.mvu

sealed interface PositionEffect {
    data class ShowToast(
        val message: String?,
    ) : PositionEffect

    object ShowCloseAtProfitInfo : PositionEffect

    object ShowCloseAtLossInfo : PositionEffect

    object ShowPositionNotFoundToast : PositionEffect

    object NavigateBack : PositionEffect
}
