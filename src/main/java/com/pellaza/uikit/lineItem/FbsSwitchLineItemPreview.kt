/*
 * Shows the switch row in a design preview with only a title, checked on, and a callback that does
 * nothing.
 */
package com.pellaza.uikit.lineItem

import androidx.compose.runtime.Composable
import com.pellaza.uikit.preview.FbsPreview

@Composable
private fun Preview() {
    FbsPreview(false) {
        FbsSwitchLineItem(
            title = "Title",
            checked = true,
            onCheckedChange = {}
        )
    }
}
