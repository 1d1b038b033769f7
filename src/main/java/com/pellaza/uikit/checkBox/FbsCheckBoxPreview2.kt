/*
 * Renders PreviewColumn side by side under the light and dark FbsPreviewTheme.
 */
package com.pellaza.uikit.checkBox

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview
import com.pellaza.uikit.preview.FbsPreviewTheme

/**
 * With showBackground off, the only background shown is the one PreviewColumn draws from each
 * theme.
 */
@Preview(showBackground = false)
@Composable
private fun Preview() {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        FbsPreviewTheme(darkTheme = false) {
            PreviewColumn()
        }
        FbsPreviewTheme(darkTheme = true) {
            PreviewColumn()
        }
    }
}
