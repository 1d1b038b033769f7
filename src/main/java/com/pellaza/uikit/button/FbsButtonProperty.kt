/*
 * Holds fixed styling values for buttons: pairs of colors taken from the theme, and size presets
 * for the button body and its icon. Each Appearance preset is built by a composable getter that
 * reads FbsTheme.colors, so it can only be read during composition. ButtonSize and IconSize are
 * closed sets of data objects whose sizes are passed by position.
 */
package com.pellaza.uikit.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.style.FbsTheme

@Immutable
object FbsButtonProperty {
    @Immutable
    class Appearance(
        val containerColor: Color,
        val contentColor: Color,
    ) {
        companion object {
            val defaultAppearance: Appearance
                /**
                 * Builds a new Appearance on every read, so it follows the theme colors in effect
                 * at that point.
                 */
                @Composable get() = Appearance(
                    containerColor = FbsTheme.colors.defaultButtonContainer,
                    contentColor = FbsTheme.colors.defaultButtonContent,
                )

            val secondaryAppearance: Appearance
                @Composable get() = Appearance(
                    containerColor = FbsTheme.colors.secondaryButtonContainer,
                    contentColor = FbsTheme.colors.secondaryButtonContent,
                )
        }
    }

    /**
     * Horizontal and vertical padding are separate values because they can differ: Medium uses
     * 16.dp horizontally and 10.dp vertically.
     */
    @Immutable
    sealed class ButtonSize(
        val height: Dp,
        val cornerRadius: Dp,
        val horizontalPadding: Dp,
        val verticalPadding: Dp,
    ) {
        /**
         * The arguments are, in order, height, cornerRadius, horizontalPadding and
         * verticalPadding.
         */
        data object Large : ButtonSize(
            56.dp,
            12.dp,
            16.dp,
            16.dp,
        )

        data object Medium : ButtonSize(
            44.dp,
            8.dp,
            16.dp,
            10.dp,
        )

        /**
         * The 30.dp corner radius is larger than half of the 44.dp height, which is 22.dp.
         */
        data object MediumRound : ButtonSize(
            44.dp,
            30.dp,
            24.dp,
            12.dp,
        )
    }

    @Immutable
    sealed class IconSize(
        val iconSize: Dp,
        val spacing: Dp,
    ) {
        data object Normal : IconSize(
            24.dp,
            8.dp,
        )

        /**
         * Keeps Normal's 8.dp spacing and changes only iconSize, here 0.dp.
         */
        data object WrapContent : IconSize(
            0.dp,
            8.dp,
        )
    }
}
