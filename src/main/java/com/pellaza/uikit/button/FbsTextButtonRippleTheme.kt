/*
 * Defines a ripple theme for text buttons on the deprecated RippleTheme API. It supplies the given
 * colour with zero alpha for every interaction state, so no ripple is visible.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.pellaza.uikit.button

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
private class FbsTextButtonRippleTheme(private val color: Color) : RippleTheme {
    @Composable
    override fun defaultColor() = color

    @Composable
    override fun rippleAlpha() = RippleAlpha(0.0f, 0.0f, 0.0f, 0.0f)
}
