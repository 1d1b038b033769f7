/*
 * Shared back button placed at the toolbar's end position and drawn with the Close20 icon.
 */
package com.pellaza.core.navigation2.ui.toolbar

import com.pellaza.uikit.icon.Close20
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.toolbar.ToolbarPosition

object FbsCrossBackToolbarButton : FbsBackToolbarButton(
    position = ToolbarPosition.END,
    icon = FbsIcons.Close20
)
