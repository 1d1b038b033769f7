/*
 * Defines a ripple theme for buttons on the deprecated RippleTheme API, which is why the
 * deprecation error is suppressed. It returns the colour given at construction and the same half
 * opacity for the pressed, focused, dragged and hovered states.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.pellaza.uikit.button

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
private class FbsButtonRippleTheme(private val color: Color) : RippleTheme {

    @Composable
    override fun defaultColor() = color

    @Composable
    override fun rippleAlpha() =
        RippleAlpha(
            pressedAlpha = 0.5f,
            focusedAlpha = 0.5f,
            draggedAlpha = 0.5f,
            hoveredAlpha = 0.5f,
        )
}
