package com.pellaza.uikit.style

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowInsetsControllerCompat

@Composable
fun FbsTheme(
    lightColors: FbsColors,
    typography: FbsTypography,
    iconsProvider: FbsIconsProvider? = LocalFbsIcons.current,
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    // Both schemes come from the same FbsColors. In dark theme the secondary and primary palettes
    // swap roles, so no separate dark palette is passed in.
    val materialColors = if (darkTheme) lightColors.toMaterialDarkColorScheme() else lightColors.toMaterialColors()

    val view = LocalView.current

    // Layout previews have no Activity window, so the status bar changes are skipped there.
    if (!view.isInEditMode) {
        // Runs after every successful composition, so the status bar keeps up with later changes
        // to darkTheme.
        SideEffect {
            // The view's context must be the Activity itself; any other context fails this cast.
            val window = (view.context as Activity).window
            window.statusBarColor = Color.Transparent.toArgb()

            // Light status bars mean dark icons, which stay readable on the light scheme.
            WindowInsetsControllerCompat(view, window).isAppearanceLightStatusBars = !darkTheme
        }
    }

    // Dark theme changes only the Material scheme; LocalFbsColors still carries the unswapped
    // FbsColors.
    CompositionLocalProvider(
        LocalFbsColors provides lightColors,
        LocalFbsTypography provides typography,
        LocalFbsIcons provides iconsProvider
    ) {
        // The ripple theme is provided inside MaterialTheme so it is the innermost value the
        // content sees.
        MaterialTheme(
            colorScheme = materialColors,
            typography = typography.toMaterialTypography(),
            content = {
                CompositionLocalProvider(
                    LocalRippleTheme provides FbsRippleTheme(lightColors.ripple),
                    content = content
                )
            }
        )
    }
}

// Dark scheme: the secondary palette takes the primary role and vice versa.
private fun FbsColors.toMaterialDarkColorScheme(): ColorScheme = darkColorScheme(
    primary = secondary,
    onPrimary = onSecondary,
    primaryContainer = primary,
    onPrimaryContainer = background,
    secondary = primary,
    onSecondary = onPrimary,
    background = background,
    onBackground = onBackground,
    surface = background,
    onSurface = onBackground,
    surfaceVariant = surfaceVariant,
    error = error,
    onError = onBackground,
    outline = outline
)

private fun FbsColors.toMaterialColors(): ColorScheme = lightColorScheme(
    primary = primary,
    onPrimary = onPrimary,
    primaryContainer = primary,
    onPrimaryContainer = background,
    secondary = secondary,
    onSecondary = onSecondary,
    background = background,
    onBackground = onBackground,
    surface = background,
    onSurface = onBackground,
    surfaceVariant = surfaceVariant,
    error = error,
    onError = onBackground,
    outline = outline
)

// Default Material typography with the theme's font family applied to every style.
private fun FbsTypography.toMaterialTypography(): Typography {
    // Sizes, weights and line heights come from the Material defaults, not from the FbsTypography
    // styles; only the font family is carried over.
    val defaults = Typography()
    return Typography(
        displayLarge = defaults.displayLarge.copy(fontFamily = fontFamily),
        displayMedium = defaults.displayMedium.copy(fontFamily = fontFamily),
        displaySmall = defaults.displaySmall.copy(fontFamily = fontFamily),
        headlineLarge = defaults.headlineLarge.copy(fontFamily = fontFamily),
        headlineMedium = defaults.headlineMedium.copy(fontFamily = fontFamily),
        headlineSmall = defaults.headlineSmall.copy(fontFamily = fontFamily),
        titleLarge = defaults.titleLarge.copy(fontFamily = fontFamily),
        titleMedium = defaults.titleMedium.copy(fontFamily = fontFamily),
        titleSmall = defaults.titleSmall.copy(fontFamily = fontFamily),
        bodyLarge = defaults.bodyLarge.copy(fontFamily = fontFamily),
        bodyMedium = defaults.bodyMedium.copy(fontFamily = fontFamily),
        bodySmall = defaults.bodySmall.copy(fontFamily = fontFamily),
        labelLarge = defaults.labelLarge.copy(fontFamily = fontFamily),
        labelMedium = defaults.labelMedium.copy(fontFamily = fontFamily),
        labelSmall = defaults.labelSmall.copy(fontFamily = fontFamily)
    )
}
