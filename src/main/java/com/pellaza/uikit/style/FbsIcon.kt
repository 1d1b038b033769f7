package com.pellaza.uikit.style

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/**
 * Represents an Icon data source.
 *
 * @property name             The name of the FbsIcon.
 * @property painterProvider  A composable function that returns the default painter for this icon.
 */
class FbsIcon(
    val name: String,
    val painterProvider: @Composable () -> Painter
) {

    /**
     * Retrieves the painter that should be used for this icon, taking into account
     * the `LocalFbsIcons` override if present, otherwise falling back to the painter
     * provided by `painterProvider`.
     */
    @Composable
    fun painter(): Painter {
        val provider = LocalFbsIcons.current
        // An override mapped to this name wins; painterProvider is only invoked when no entry
        // exists.
        return provider.icons[name]?.invoke() ?: painterProvider()
    }

    /**
     * Draws this icon with the given tint. This uses the [painter] function under the hood.
     */
    @Composable
    operator fun invoke(
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
    ) {
        // A null description marks the icon as decorative, and an unspecified tint keeps the
        // painter's own colors.
        Icon(
            painter = painter(),
            contentDescription = null,
            modifier = modifier,
            tint = color
        )
    }

    @Composable
    fun drawIcon(modifier: Modifier = Modifier, color: Color = Color.Unspecified) = invoke(modifier, color)
}
