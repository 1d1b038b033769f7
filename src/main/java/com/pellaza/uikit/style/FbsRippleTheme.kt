/*
 * Derives the ripple colour and the per-state alpha from one colour through the deprecated
 * RippleTheme API; FbsTheme installs it with the palette's ripple colour.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.pellaza.uikit.style

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Ripple theme for FBS.
 * @param color The color to use for ripple effects.
 */
@Immutable
class FbsRippleTheme(val color: Color) : RippleTheme {
    @Composable
    override fun defaultColor(): Color {
        return color
    }

    @Composable
    override fun rippleAlpha(): RippleAlpha {
        // Each state's alpha is the colour's own alpha, e.g. a colour with alpha 0.12 gives 0.12
        // for all four states.
        return RippleAlpha(
            draggedAlpha = color.alpha,
            focusedAlpha = color.alpha,
            hoveredAlpha = color.alpha,
            pressedAlpha = color.alpha
        )
    }
}
