/*
 * Builds a fixed type scale for Compose text from one font family: ten base TextStyle values that
 * differ only in weight, size and line height, plus alias getters that components read. Every base
 * style shares the file-level letterSpacing and turns off font padding, so all text in the scale
 * spaces and sizes the same way. The aliases return the base instances themselves rather than
 * copies.
 */
package com.pellaza.uikit.style

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Marked immutable for Compose: every property is a val set at construction and each alias getter
 * returns one of those vals, so an instance never changes after it is built.
 */
@Immutable
class FbsTypography(val fontFamily: FontFamily) {
    /**
     * letterSpacing is in em, so it scales with each style's size: -0.007 times 40sp gives about
     * -0.28sp here, while bodySmall at 12sp gets about -0.084sp. With font padding off, the 48sp
     * line height alone sets the vertical space.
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
    /**
     * From here through labelLarge, each line height is the font size plus 4sp, for example 24sp
     * on 28sp.
     */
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
     * The body styles switch to Normal weight with roomier lines: 16 on 24, 14 on 20 and 12 on 16
     * sp. bodyLarge shares its 16sp size with headlineSmall and differs only in weight and line
     * height.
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

    /**
     * The names that the components read, mapped onto the styles above.
     */
    val display get() = displayMedium
    /**
     * Several names point at one style, so editing a base style above changes every alias mapped
     * to it. For example, headline, headingTitle, heading5 and titleMedium all resolve to
     * headlineMedium.
     */
    val headline get() = headlineMedium
    val headingTitle get() = headlineMedium
    val heading5 get() = headlineMedium
    val h3 get() = displaySmall
    val h6 get() = headlineSmall
    val titleLarge get() = headlineLarge
    val titleMedium get() = headlineMedium
    val title get() = headlineSmall
    val titleStyle get() = headlineSmall
    val titleSmall get() = labelLarge
    val tabTitle get() = labelLarge
    val selectedStyle get() = labelLarge
    val amount get() = headlineSmall
    val value get() = headlineSmall
    val body get() = bodyLarge
    val body1 get() = bodyLarge
    val bodyTextStyle get() = bodyLarge
    val input get() = bodyLarge
    /**
     * body1Medium resolves to headlineSmall, SemiBold 16sp on a 20sp line, so it matches body1 in
     * size but not in weight or line height.
     */
    val body1Medium get() = headlineSmall
    val subtitle get() = bodyMedium
    val body2 get() = bodyMedium
    val description get() = bodyMedium
    val descriptionStyle get() = bodyMedium
    val regularTextS get() = bodyMedium
    val unselectedStyle get() = bodyMedium
    val link get() = bodyMedium
    /**
     * body2Medium resolves to labelLarge, SemiBold 14sp on an 18sp line, the same size as body2.
     */
    val body2Medium get() = labelLarge
    val mediumTextS get() = labelLarge
    val textStyle get() = labelLarge
    val button get() = labelLarge
    val buttonLabel get() = labelLarge
    val label get() = labelLarge
    val labelMedium get() = labelLarge
    val chip get() = labelLarge
    val status get() = labelLarge
    val caption get() = bodySmall
    val captionStyle get() = bodySmall
    val supporting get() = bodySmall
    val small get() = bodySmall
    /**
     * labelSmall falls to bodySmall at Normal weight, while labelMedium reads the SemiBold
     * labelLarge, so the label names do not keep one weight.
     */
    val labelSmall get() = bodySmall
    val bodyXSmallRegular get() = bodySmall
}
