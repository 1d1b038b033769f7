/*
 * Draws a 32dp circular toolbar icon button in two styles. When filled, it shows a blue disc with
 * a light icon; otherwise it shows a thin-bordered circle with a blue icon. The whole modifier
 * chain is applied to the Icon itself, so the icon also serves as the clickable surface.
 */
package com.pellaza.uikit.button

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

import com.pellaza.uikit.style.FbsTheme

@Composable
fun CircleToolbarButton(
    painter: Painter,
    filled: Boolean = false,
    onClick: () -> Unit,
) {
    val buttonWidth = 32.dp
    val padding = 7.dp

    // Order matters here. clickable follows clip so the press ripple stays inside the circle.
    // padding comes last so only the glyph is inset, leaving an 18dp drawing area (32 minus 2x7).
    val buttonModifier =
        Modifier
            .size(buttonWidth)
            .let {
                if (filled) {
                    it
                        .background(
                            FbsTheme.colors.blue500,
                            CircleShape,
                        )
                } else {
                    it
                        .border(1.dp, FbsTheme.colors.border, CircleShape)
                }
            }
            .clip(CircleShape)
            .clickable(onClick = onClick)
            .padding(padding)

    // The tint swaps with the background so the glyph contrasts with the fill.
    val iconTint =
        if (filled) {
            FbsTheme.colors.mono000
        } else {
            FbsTheme.colors.blue500
        }

    Icon(
        painter = painter,
        modifier = buttonModifier,
        contentDescription = null,
        tint = iconTint,
    )
}
