/*
 * Builds the app theme: the FbsTheme composable maps an FbsColors palette onto a Material
 * ColorScheme (light, or dark with roles swapped) and an FbsTypography font family onto Material
 * Typography. It then styles the status bar and provides the palette, typography and icon
 * overrides as composition locals around MaterialTheme and an FbsRippleTheme. The FbsTheme object
 * reads those locals back, so its accessors work only inside content passed to FbsTheme(...).
 * FbsColors stores 22 constructor colours and exposes alias getters that return one of them on
 * every read.
 */
@file:Suppress("DEPRECATION_ERROR")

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
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Entry point for FBS theme values.
 */
object FbsTheme {
    /**
     * Holds the FbsShapes object itself; shapes are fixed and not read from the composition, so
     * they don't change with the theme.
     */
    val shapes: FbsShapes = FbsShapes

    val colors: FbsColors
        @Composable
        @ReadOnlyComposable
        get() = LocalFbsColors.current

    /**
     * Same lookup as colors, for LocalFbsTypography; the colors() and typography() functions below
     * return the same values as these properties.
     */
    val typography: FbsTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalFbsTypography.current

    @Composable
    fun colors(): FbsColors = LocalFbsColors.current

    @Composable
    fun typography(): FbsTypography = LocalFbsTypography.current
}

/**
 * iconsProvider defaults to the enclosing provider, so a nested FbsTheme keeps outer icon
 * overrides unless one is passed. With the default empty provider every FbsIcon falls back to its
 * own painter.
 */
@Composable
fun FbsTheme(
    colors: FbsColors,
    typography: FbsTypography,
    iconsProvider: FbsIconsProvider = LocalFbsIcons.current,
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    // The scheme follows darkTheme, not colors.isDark: with darkTheme true, Material primary
    // becomes accentSecondary and secondary becomes accentPrimary.
    val materialColors = if (darkTheme) colors.toMaterialDarkColorScheme() else colors.toMaterialColors()

    val view = LocalView.current

    // In a layout preview the view is in edit mode and there is no activity window, so the window
    // is left untouched.
    if (!view.isInEditMode) {
        // SideEffect runs after each successful composition, so the status bar is reapplied
        // whenever darkTheme changes; it requires the view's context to be an Activity.
        SideEffect {
            val window = (view.context as Activity).window
            window.statusBarColor = Color.Transparent.toArgb()

            // A light theme gets dark status-bar icons and a dark theme gets light ones, drawn
            // over the transparent bar.
            WindowInsetsControllerCompat(window, view).isAppearanceLightStatusBars = !darkTheme
        }
    }

    // The FBS locals are provided outside MaterialTheme so content can read FbsTheme colours,
    // typography and icons alongside the Material values.
    CompositionLocalProvider(
        LocalFbsColors provides colors,
        LocalFbsTypography provides typography,
        LocalFbsIcons provides iconsProvider
    ) {
        // The ripple provider sits inside MaterialTheme's content, so it is the innermost
        // LocalRippleTheme value that content sees; its colour is colors.ripple, i.e.
        // backgroundActive.
        MaterialTheme(
            colorScheme = materialColors,
            typography = typography.toMaterialTypography(),
            content = {
                CompositionLocalProvider(
                    LocalRippleTheme provides FbsRippleTheme(colors.ripple),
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

/**
 * The light mapping keeps roles in place: primary is accentPrimary, secondary is accentSecondary,
 * surface repeats backgroundBase, error is accentNegative and outline is contentDividers.
 */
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
    // Only fontFamily is replaced; sizes, weights and line heights stay at Material's defaults,
    // and no other FbsTypography field is read here.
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

/**
 * The palette. The 22 colours come in the order the themes pass them (contents, backgrounds,
 * accents); the other names that the components read are mapped onto them below.
 */
@Immutable
class FbsColors(
    val contentPrimary: Color,
    val contentSecondary: Color,
    val contentTertiary: Color,
    val contentDividers: Color,
    val contentBorder: Color,
    val contentShadow: Color,
    val backgroundBase: Color,
    val backgroundSecondary: Color,
    val backgroundPositive: Color,
    val backgroundAttention: Color,
    val backgroundNegative: Color,
    val backgroundDisabled: Color,
    val backgroundNeutral: Color,
    val backgroundActive: Color,
    val accentPrimary: Color,
    val accentSecondary: Color,
    val accentPositive: Color,
    val accentAttention: Color,
    val accentNegative: Color,
    val accentLink: Color,
    val accentOnPrimary: Color,
    val accentOnSecondary: Color,
) {
    /**
     * Decided from the base background, independent of the darkTheme argument: white (luminance 1)
     * gives false, black (0) gives true, with the split at 0.5.
     */
    val isDark: Boolean get() = backgroundBase.luminance() < 0.5f
    /**
     * Returns isDark, so it is true exactly for dark palettes.
     */
    fun hasBorder(): Boolean = isDark

    /**
     * Each alias below is a getter with no backing field, returning its source colour on every
     * read.
     */
    val textPrimary get() = contentPrimary
    val text get() = contentPrimary
    val textColor get() = contentPrimary
    val primaryText get() = contentPrimary
    val textMain get() = contentPrimary
    val labelPrimary get() = contentPrimary
    val label get() = contentPrimary
    val content get() = contentPrimary
    val onBackground get() = contentPrimary
    val onSurface1 get() = contentPrimary
    val iconPrimary get() = contentPrimary
    val iconColor get() = contentPrimary
    val icon get() = contentPrimary
    val iconTint get() = contentPrimary
    val textSecondary get() = contentSecondary
    val secondaryText get() = contentSecondary
    val labelSecondary get() = contentSecondary
    val iconSecondary get() = contentSecondary
    val onSurface2 get() = contentSecondary
    val unselectedText get() = contentSecondary
    val placeholder get() = contentTertiary
    val tertiary get() = contentTertiary
    val handle get() = contentTertiary
    val disabledCheckmark get() = contentTertiary
    val progressTrack get() = contentTertiary
    val skeleton get() = contentTertiary
    val divider get() = contentDividers
    val dividers get() = contentDividers
    /**
     * outline is the value passed as Material outline in both schemes.
     */
    val outline get() = contentDividers
    val stroke get() = contentDividers
    val border get() = contentBorder
    val defaultBorder get() = contentBorder
    val scrimColor get() = contentShadow
    val backdrop get() = contentShadow
    val backgroundOverlay get() = contentShadow
    /**
     * background feeds Material background, surface and onPrimaryContainer in either scheme.
     */
    val background get() = backgroundBase
    val backgroundColor get() = backgroundBase
    val backgroundPrimary get() = backgroundBase
    val surfacePrimary get() = backgroundBase
    val g0 get() = backgroundBase
    val mono000 get() = backgroundBase
    /**
     * surface here is backgroundSecondary, while the Material schemes take surface from
     * background; surfaceVariant is what they read for Material surfaceVariant.
     */
    val surface get() = backgroundSecondary
    val surfaceVariant get() = backgroundSecondary
    val surfaceSecondary get() = backgroundSecondary
    val fieldBackground get() = backgroundSecondary
    val cardBackground get() = backgroundSecondary
    val card get() = backgroundSecondary
    val chip get() = backgroundSecondary
    val iconBackground get() = backgroundSecondary
    val loadingBackground get() = backgroundSecondary
    val backgroundTertiary get() = backgroundSecondary
    val background2 get() = backgroundSecondary
    val background4 get() = backgroundSecondary
    val swipeBackground get() = backgroundNegative
    val errorBackground get() = backgroundNegative
    val surfaceDisabled get() = backgroundDisabled
    val disabled get() = backgroundDisabled
    val controlOffDisabled get() = backgroundDisabled
    val controlOnDisabled get() = backgroundDisabled
    val controlOff get() = backgroundDisabled
    /**
     * neutral returns accentOnPrimary, the same colour as onPrimary, not backgroundNeutral.
     */
    val neutral get() = accentOnPrimary
    val badgeBackground get() = backgroundNeutral
    val highlight get() = backgroundNeutral
    /**
     * ripple is the colour FbsTheme hands to FbsRippleTheme, so its alpha also sets every ripple
     * state alpha.
     */
    val ripple get() = backgroundActive
    val selectedBackground get() = backgroundActive
    val activeBackground get() = backgroundActive
    /**
     * primary also becomes Material primaryContainer in both schemes and Material secondary in the
     * dark one.
     */
    val primary get() = accentPrimary
    val accent get() = accentPrimary
    val primaryColor get() = accentPrimary
    val primaryPressed get() = accentPrimary
    val controlOn get() = accentPrimary
    val cursor get() = accentPrimary
    val loader get() = accentPrimary
    val iconActive get() = accentPrimary
    val iconTrade get() = accentPrimary
    val tabIndicator get() = accentPrimary
    val selectedText get() = accentPrimary
    val textAccent get() = accentPrimary
    val defaultButtonContainer get() = accentPrimary
    /**
     * secondary becomes Material primary in the dark scheme.
     */
    val secondary get() = accentSecondary
    val secondaryButtonContainer get() = accentSecondary
    /**
     * In the dark scheme onPrimary and onSecondary swap along with their containers.
     */
    val onPrimary get() = accentOnPrimary
    val controlThumb get() = accentOnPrimary
    val checkmark get() = accentOnPrimary
    val onBuy get() = accentOnPrimary
    val defaultButtonContent get() = accentOnPrimary
    val onSecondary get() = accentOnSecondary
    val secondaryButtonContent get() = accentOnSecondary
    val positive get() = accentPositive
    val success get() = accentPositive
    val textPositive get() = accentPositive
    val profit get() = accentPositive
    val buy get() = accentPositive
    val greenIndicator get() = accentPositive
    val approvedColor get() = accentPositive
    val negative get() = accentNegative
    /**
     * error is Material error in both schemes, with onBackground as its onError colour.
     */
    val error get() = accentNegative
    val textNegative get() = accentNegative
    val loss get() = accentNegative
    val sell get() = accentNegative
    val rejectedColor get() = accentNegative
    val dangerBorder get() = accentNegative
    val attention get() = accentAttention
    val pendingColor get() = accentAttention
    val link get() = accentLink
    val linkText get() = accentLink
    val textLink get() = accentLink
    val info get() = accentLink
    val blue500 get() = accentLink
}

/**
 * No default palette exists: reading this local outside FbsTheme throws IllegalStateException with
 * this message.
 */
internal val LocalFbsColors = staticCompositionLocalOf<FbsColors> { error("FbsColors are provided by FbsTheme") }
