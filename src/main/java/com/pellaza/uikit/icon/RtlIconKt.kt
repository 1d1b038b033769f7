/*
 * Shows a painter as a Material3 Icon, flipping it horizontally when the current layout direction
 * is right-to-left and leaving it unchanged otherwise.
 */
package com.pellaza.uikit.icon

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

@Composable
fun RtlIcon(painter: Painter, modifier: Modifier = Modifier) {
    // A null contentDescription makes accessibility services treat the icon as decorative, and the
    // mirror scale is appended after the caller's modifier.
    Icon(
        painter = painter,
        contentDescription = null,
        // Mirror the icon horizontally in right-to-left layouts
        modifier = if (LocalLayoutDirection.current == LayoutDirection.Rtl) modifier.scale(
            scaleX = -1f,
            scaleY = 1f
        ) else modifier
    )
}
