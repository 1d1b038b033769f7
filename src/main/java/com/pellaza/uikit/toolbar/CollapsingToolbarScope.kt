/*
 * Gives toolbar content a Modifier that scrolls vertically and, in CollapsingConnection, hands its
 * ScrollState to the collapse logic.
 */
package com.pellaza.uikit.toolbar

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.ui.Modifier

interface CollapsingToolbarScope {
    fun Modifier.toolbarModifier(
        state: ScrollState,
        enabled: Boolean = true,
        flingBehavior: FlingBehavior? = null,
        reverseScrolling: Boolean = false,
    ): Modifier
}
