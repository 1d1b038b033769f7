package com.pellaza.uikit.style

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

/**
 * A simple provider for custom icon mappings.
 * If an icon name is found in [icons], that mapping will be used
 * instead of the default painter in FbsIcon.
 */
class FbsIconsProvider(
    val icons: Map<String, @Composable () -> Painter> = emptyMap()
)
