/*
 * Maps each price direction to a theme text color during composition, so getColor may only be
 * called from a composable function.
 */
package com.pellaza.uikit.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.pellaza.uikit.style.FbsTheme

enum class TradeButtonPriceChange {
    No,
    Up,
    Down;

    @Composable
    fun getColor(): Color {
        return when (this) {
            No -> FbsTheme.colors.textSecondary
            Up -> FbsTheme.colors.positive
            Down -> FbsTheme.colors.negative
        }
    }
}
