package com.pellaza.uikit.style

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Immutable
class FbsTypography(val fontFamily: FontFamily) {
    /**
     * Display and headline line heights run 4 to 8sp above the font size, e.g. 40sp text on 48sp
     * lines.
     */
    val displayLarge = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 40.sp,
        lineHeight = 48.sp,
        letterSpacing = letterSpacing,
        fontFamily = fontFamily,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )
    val displayMedium = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 32.sp,
        lineHeight = 40.sp,
        letterSpacing = letterSpacing,
        fontFamily = fontFamily,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )
    val displaySmall = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 28.sp,
        lineHeight = 32.sp,
        letterSpacing = letterSpacing,
        fontFamily = fontFamily,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )
    val headlineLarge = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 24.sp,
        lineHeight = 28.sp,
        letterSpacing = letterSpacing,
        fontFamily = fontFamily,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )
    val headlineMedium = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 20.sp,
        lineHeight = 24.sp,
        letterSpacing = letterSpacing,
        fontFamily = fontFamily,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )
    /**
     * Same 16sp size as bodyLarge; it differs by its SemiBold weight and a tighter 20sp line.
     */
    val headlineSmall = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 16.sp,
        lineHeight = 20.sp,
        letterSpacing = letterSpacing,
        fontFamily = fontFamily,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )
    val labelLarge = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 14.sp,
        lineHeight = 18.sp,
        letterSpacing = letterSpacing,
        fontFamily = fontFamily,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )
    /**
     * Body lines are roomier: 16sp on 24sp is 1.5 times the size, and 12sp on 16sp is about 1.33.
     */
    val bodyLarge = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        letterSpacing = letterSpacing,
        fontFamily = fontFamily,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )
    val bodyMedium = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        lineHeight = 20.sp,
        letterSpacing = letterSpacing,
        fontFamily = fontFamily,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )
    val bodySmall = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        lineHeight = 16.sp,
        letterSpacing = letterSpacing,
        fontFamily = fontFamily,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )
}
