package com.pellaza.uikit.toolbar

import androidx.compose.runtime.Composable
import com.pellaza.uikit.style.FbsIcon

/**
 * A toolbar button's icon, its START or END side, and a click action obtained from a composable
 * call.
 */
interface ToolbarButton {
    val icon: FbsIcon
    val position: ToolbarPosition
    @Composable
    fun rememberClickAction(): () -> Unit
}
