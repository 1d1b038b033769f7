/*
 * Supplies the theme used by previews by choosing between two hard-coded FbsColors palettes and
 * passing them to FbsTheme, which exposes them to the content as FbsTheme.colors. Every color is
 * written as 0xAARRGGBB, so the top byte sets the opacity. Many tokens reuse one base color at
 * several opacities rather than defining separate opaque colors.
 */
package com.pellaza.uikit.preview

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.pellaza.uikit.style.FbsColors
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.style.FbsTypography
import com.pellaza.uikit.style.fontFamily

/**
 * darkTheme defaults to the system dark-mode setting; pass it explicitly to force one palette
 * whatever the configuration says.
 */
@Composable
fun FbsPreviewTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // The palette is picked from darkTheme on each call. Typography is FbsTypography over the
    // shared fontFamily in both modes, and content is handed to FbsTheme unchanged.
    FbsTheme(
        colors = if(darkTheme) {
            // Content tokens are one off-white at falling opacity: 0x99 is 153/255, about 60%, for
            // contentSecondary, and 0x33 is 51/255, 20%, for contentTertiary. The positive,
            // attention and negative backgrounds are their accent colors at 0x1a, which is 26/255
            // or about 10%. backgroundNeutral is accentLink's blue at 0x21, which is about 13%, so
            // all of these tint whatever lies beneath them.
            FbsColors(
                contentPrimary = Color(0xfff4f4f4),
                contentSecondary = Color(0x99f4f4f4),
                contentTertiary = Color(0x33f4f4f4),
                contentDividers = Color(0x33808080),
                contentBorder = Color(0x33ffffff),
                contentShadow = Color(0x26000000),
                backgroundBase = Color(0xff000000),
                backgroundSecondary = Color(0xff141414),
                backgroundPositive = Color(0x1a00af3b),
                backgroundAttention = Color(0x1ae5902e),
                backgroundNegative = Color(0x1ae03636),
                backgroundDisabled = Color(0x1a808080),
                backgroundNeutral = Color(0x211083ff),
                backgroundActive = Color(0x47000000),
                accentPrimary = Color(0xff095b2f),
                accentSecondary = Color(0xff095b2f),
                accentPositive = Color(0xff00af3b),
                accentAttention = Color(0xffe5902e),
                accentNegative = Color(0xffe03636),

                accentLink = Color(0xff1083ff),
                accentOnPrimary = Color(0xffdbdbdb),
                accentOnSecondary = Color(0xffdbdbdb),
            )
        } else {
            // Mirrors the dark palette, with backgroundBase white and contentPrimary near-black.
            // Only the content and background scales, backgroundActive (10% here, 28% in dark),
            // accentPrimary, accentSecondary and the two on-accent colors differ.
            FbsColors(
                contentPrimary = Color(0xff030a05),
                contentSecondary = Color(0x99030a05),
                contentTertiary = Color(0x33030a05),
                contentDividers = Color(0x33808080),
                contentBorder = Color(0x33ffffff),
                contentShadow = Color(0x26000000),
                backgroundBase = Color(0xffffffff),
                backgroundSecondary = Color(0xfff4f4f4),
                backgroundPositive = Color(0x1a00af3b),
                backgroundAttention = Color(0x1ae5902e),
                backgroundNegative = Color(0x1ae03636),
                backgroundDisabled = Color(0x1a808080),
                backgroundNeutral = Color(0x211083ff),
                backgroundActive = Color(0x1a000000),
                accentPrimary = Color(0xff26914a),
                accentSecondary = Color(0xff26914a),
                accentPositive = Color(0xff00af3b),
                accentAttention = Color(0xffe5902e),
                accentNegative = Color(0xffe03636),

                accentLink = Color(0xff1083ff),
                accentOnPrimary = Color(0xffffffff),
                accentOnSecondary = Color(0xffffffff),
            )
        },
        typography = FbsTypography(fontFamily),
        content = content,
    )
}
