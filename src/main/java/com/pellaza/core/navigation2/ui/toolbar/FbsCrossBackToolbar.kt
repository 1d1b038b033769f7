/*
 * Composable toolbar that shows the given title with the end-placed cross button that goes back.
 */
package com.pellaza.core.navigation2.ui.toolbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pellaza.uikit.toolbar.FbsToolbar

@Composable
fun FbsCrossBackToolbar(text: String, modifier: Modifier = Modifier) {
    FbsToolbar(text, modifier = modifier, button = FbsCrossBackToolbarButton)
}
