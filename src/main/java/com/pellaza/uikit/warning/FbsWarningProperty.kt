/*
 * Defines the appearance options for FbsWarning. An Appearance pairs a background colour with an
 * icon, and four factories build preset pairs from theme colour slots. Each factory is
 * @Composable, so it can only be called during composition. @Immutable tells Compose these values
 * do not change after construction.
 */
package com.pellaza.uikit.warning

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.pellaza.uikit.icon.Attention28
import com.pellaza.uikit.icon.Critical28
import com.pellaza.uikit.icon.Info2_28
import com.pellaza.uikit.icon.Info28
import com.pellaza.uikit.style.FbsIcon
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme

@Immutable
object FbsWarningProperty {
    /**
     * This is a plain class with no equals override, so two Appearances with the same colour and
     * icon still compare by reference.
     */
    @Immutable
    class Appearance(
        val color: Color,
        val icon: FbsIcon,
    ) {
        companion object {
            /**
             * Each preset ties a theme colour slot to a fixed icon. FbsWarning's neutral and
             * Success28 default is not among these presets.
             */
            @Composable
            fun primaryAppearance(): Appearance = Appearance(
                color = FbsTheme.colors.primary,
                icon = FbsIcons.Attention28
            )

            @Composable
            fun secondaryAppearance(): Appearance = Appearance(
                color = FbsTheme.colors.secondary,
                icon = FbsIcons.Info2_28
            )

            @Composable
            fun tertiaryAppearance(): Appearance = Appearance(
                color = FbsTheme.colors.tertiary,
                icon = FbsIcons.Critical28
            )

            @Composable
            fun linkAppearance(): Appearance = Appearance(
                color = FbsTheme.colors.link,
                icon = FbsIcons.Info28
            )
        }
    }
}
