package com.pellaza.uikit.style

import androidx.compose.runtime.Composable

/**
 * Entry point for FBS theme values.
 */
object FbsTheme {
    /**
     * Shapes come from a fixed object, unlike colors and typography.
     */
    val shapes: FbsShapes = FbsShapes

    @Composable
    fun colors(): FbsColors = LocalFbsColors.current

    @Composable
    fun typography(): FbsTypography = LocalFbsTypography.current
}
