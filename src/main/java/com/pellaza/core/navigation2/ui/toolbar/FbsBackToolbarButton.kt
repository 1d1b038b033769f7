/*
 * Toolbar button whose click triggers the host activity's back-press; subclasses set only its
 * position and icon.
 */
package com.pellaza.core.navigation2.ui.toolbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.pellaza.core.navigation2.findActivity
import com.pellaza.uikit.style.FbsIcon
import com.pellaza.uikit.toolbar.ToolbarButton
import com.pellaza.uikit.toolbar.ToolbarPosition

open class FbsBackToolbarButton(
    final override val position: ToolbarPosition,
    final override val icon: FbsIcon
) : ToolbarButton {

    @Composable
    final override fun rememberClickAction(): () -> Unit {
        val localContext = LocalContext.current
        // Looked up during composition and captured by the returned lambda; if no activity is
        // found, the click does nothing.
        val activity = localContext.findActivity()
        return { activity?.onBackPressed() }
    }
}
