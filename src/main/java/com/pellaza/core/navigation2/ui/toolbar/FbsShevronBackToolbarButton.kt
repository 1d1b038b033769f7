/*
 * Shared back button placed at the toolbar's start position and drawn with the ArrowLeft24 icon.
 */
package com.pellaza.core.navigation2.ui.toolbar

import com.pellaza.uikit.icon.ArrowLeft24
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.toolbar.ToolbarPosition

object FbsShevronBackToolbarButton : FbsBackToolbarButton(
    position = ToolbarPosition.START,
    icon = FbsIcons.ArrowLeft24
)
