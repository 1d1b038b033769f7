/*
 * Supplies the Noto Sans family, the letter spacing that every FbsTypography style applies, and
 * the composition local through which components read the typography.
 */
package com.pellaza.uikit.style

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em

import com.pellaza.pa.id.R

val fontFamily = FontFamily(
    Font(R.font.notosans_bold, FontWeight.Bold, style = FontStyle.Normal),
    Font(R.font.notosans_bolditalic, FontWeight.Bold, style = FontStyle.Italic),
    Font(R.font.notosans_semibold, FontWeight.SemiBold, style = FontStyle.Normal),
    Font(R.font.notosans_semibolditalic, FontWeight.SemiBold, style = FontStyle.Italic),
    Font(R.font.notosans_regular, FontWeight.Normal, style = FontStyle.Normal),
    Font(R.font.notosans_italic, FontWeight.Normal, style = FontStyle.Italic)
)

internal val letterSpacing = -0.007.em

/**
 * The default is built on FontFamily.Default, not the Noto family above, so text uses the platform
 * font unless a provider supplies a typography.
 */
internal val LocalFbsTypography = staticCompositionLocalOf { FbsTypography(FontFamily.Default) }
