/*
 * Builds the app's Compose theme: two fixed FbsColors palettes and a typography from the shared
 * fontFamily go into FbsTheme, and one dark-mode flag picks the palette.
 */
package com.dorledor.app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.pellaza.uikit.style.FbsColors
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.style.FbsTypography
import com.pellaza.uikit.style.fontFamily

/**
 * FbsColors takes these colors by position, so the order of entries decides which role each color
 * fills, and the light and dark lists must keep the same order.
 */
private val lightColors = FbsColors(
    Color(0xFF030A05),
    Color(0x99030A05),
    Color(0x33030A05),
    Color(0x33808080),
    Color(0x33FFFFFF),
    Color(0x26000000),
    Color(0xFFFFFFFF),
    Color(0xFFF4F4F4),
    Color(0x1A00AF3B),
    Color(0x1AE5902E),
    Color(0x1AE03636),
    Color(0x1A808080),
    Color(0x211083FF),
    Color(0x1A000000),
    Color(0xFF26914A),
    Color(0xFF26914A),
    Color(0xFF00AF3B),
    Color(0xFFE5902E),
    Color(0xFFE03636),
    Color(0xFF1083FF),
    Color(0xFFFFFFFF),
    Color(0xFFFFFFFF),
)

/**
 * Same slot order as lightColors; only some slots differ, and the rest repeat the light values.
 */
private val darkColors = FbsColors(
    Color(0xFFF4F4F4),
    Color(0x99F4F4F4),
    Color(0x33F4F4F4),
    Color(0x33808080),
    Color(0x33FFFFFF),
    Color(0x26000000),
    Color(0xFF000000),
    Color(0xFF141414),
    Color(0x1A00AF3B),
    Color(0x1AE5902E),
    Color(0x1AE03636),
    Color(0x1A808080),
    Color(0x211083FF),
    Color(0x47000000),
    Color(0xFF095B2F),
    Color(0xFF095B2F),
    Color(0xFF00AF3B),
    Color(0xFFE5902E),
    Color(0xFFE03636),
    Color(0xFF1083FF),
    Color(0xFFDBDBDB),
    Color(0xFFDBDBDB),
)

@Composable
internal fun Fbs2Theme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // One darkTheme value both picks the palette and is passed on, so the colors and the flag
    // cannot disagree.
    FbsTheme(
        colors = if (darkTheme) darkColors else lightColors,
        typography = FbsTypography(fontFamily = fontFamily),
        darkTheme = darkTheme,
        content = content,
    )
}
