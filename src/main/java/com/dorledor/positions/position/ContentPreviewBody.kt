/*
 * Shows an empty light-theme FbsPreview with no content composed inside.
 */
package com.dorledor.positions.position

import androidx.compose.runtime.Composable
import com.pellaza.uikit.preview.FbsPreview

@Composable
private fun ContentPreview() {
    FbsPreview(isDarkTheme = false) {
    }
}
