/*
 * Design tokens for a text button, grouped in one object. Appearance pairs a size with a function
 * that picks a text style from FbsTypography. IconSize pairs an icon dimension with the gap beside
 * it. ColorSet holds a container colour and a content colour. All fields are internal, so only
 * code in this module reads them.
 */
package com.pellaza.uikit.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.style.FbsTypography

@Immutable
object FbsTextButtonProperty {
    // region DesignTokens
    @Immutable
    sealed class Appearance(internal val size: Dp, internal val textStyleSelector: (FbsTypography) -> TextStyle) {
        /**
         * Default and Small differ in both values: 24.dp with bodyLarge versus 20.dp with
         * bodyMedium. The style is resolved later by passing a typography into the selector.
         */
        data object Default : Appearance(
            size = 24.dp,
            textStyleSelector = FbsTypography::bodyLarge,
        )

        data object Small : Appearance(
            size = 20.dp,
            textStyleSelector = FbsTypography::bodyMedium,
        )
    }

    @Immutable
    sealed class IconSize(internal val iconSize: Dp, internal val spacing: Dp) {
        data object Normal : IconSize(
            iconSize = 24.dp,
            spacing = 8.dp,
        )

        data object Big : IconSize(
            iconSize = 32.dp,
            spacing = 8.dp,
        )

        data object WrapContent : IconSize(
            iconSize = 0.dp,
            spacing = 8.dp,
        )
    }

    @Immutable
    class ColorSet(internal val containerColor: Color, internal val contentColor: Color) {
        companion object {
            /**
             * This is composable only because the default reads FbsTheme.colors.accent. The
             * container is always transparent, so only the content colour can be chosen.
             */
            @Composable
            fun create(
                contentColor: Color = FbsTheme.colors.accent,
            ) = ColorSet(
                containerColor = Color.Transparent,
                contentColor = contentColor,
            )
        }
    }
// endregion
}
