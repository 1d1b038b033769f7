package com.pellaza.uikit.style

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import kotlin.reflect.KProperty

/**
 * Delegate of the `FbsIcons.X` icons: the FbsIcon named after its property, drawn by [painterProvider].
 */
class IconProvider(private val painterProvider: @Composable () -> Painter) {
    private var icon: FbsIcon? = null

    operator fun getValue(thisRef: FbsIcons, property: KProperty<*>): FbsIcon =
        icon ?: FbsIcon(property.name, painterProvider).also { icon = it }
}
