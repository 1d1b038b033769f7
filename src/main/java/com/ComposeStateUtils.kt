/*
 * Supplies the navigation stack to composables. In inspection mode there is no provided stack, so
 * it uses a remembered stack rooted at an empty screen instead.
 */
package com

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalInspectionMode
import kotlinx.serialization.Serializable

object ComposeStateUtils {

    // Previews have no provided stack, so a local one is remembered instead.
    @Composable
    fun rememberAppState(): NavigationStack {
        return if (LocalInspectionMode.current) {
            remember { NavigationStack(SerializableSingleton, null) }
        } else
            LocalNavigationStack.current
    }

    /**
     * A serializable root screen whose Content draws nothing, used only for the stack created in
     * inspection mode.
     */
    @Serializable
    object SerializableSingleton : NavigationScreen, ComposableScreen, ScreenEntry {
        @Composable
        override fun Content() {
        }
    }
}
