package com.pellaza.uikit.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.pellaza.uikit.style.FbsTheme

@Immutable
object FbsButtonProperty {
    @Immutable
    class Appearance(
        val containerColor: Color,
        val contentColor: Color,
    ) {
        companion object {
            /**
             * Composable because FbsTheme.colors is read during composition, so these factories
             * can only be called from composable code, not from view models or plain constructors.
             */
            @Composable
            fun getDefaultAppearance(): Appearance {
                return Appearance(
                    containerColor = FbsTheme.colors.defaultButtonContainer,
                    contentColor = FbsTheme.colors.defaultButtonContent,
                )
            }

            @Composable
            fun getSecondaryAppearance(): Appearance {
                return Appearance(
                    containerColor = FbsTheme.colors.secondaryButtonContainer,
                    contentColor = FbsTheme.colors.secondaryButtonContent,
                )
            }
        }
    }

    /**
     * Start and end padding are separate values because they can differ: Medium uses 16f at the
     * start and 10f at the end.
     */
    @Immutable
    sealed class ButtonSize(
        val height: Float,
        val verticalPadding: Float,
        val startPadding: Float,
        val endPadding: Float,
    ) {
        data object Large : ButtonSize(
            56f,
            12f,
            16f,
            16f,
        )

        data object Medium : ButtonSize(
            44f,
            8f,
            16f,
            10f,
        )

        data object MediumRound : ButtonSize(
            44f,
            30f,
            24f,
            12f,
        )
    }

    @Immutable
    sealed class IconSize(
        val iconSize: Float,
        val spacing: Float,
    ) {
        data object Normal : IconSize(
            24f,
            8f,
        )

        /**
         * Keeps Normal's 8f spacing and changes only iconSize, here 0f.
         */
        data object WrapContent : IconSize(
            0f,
            8f,
        )
    }
}
