/*
 * Shows ShevronLineItem in the IDE preview with an icon, a long title and a subtitle, wrapped in
 * FbsPreview and MockComponent.
 */
package com.pellaza.uikit.lineItem

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.pellaza.uikit.preview.FbsPreview

@Composable
@Preview
private fun Preview() {
    FbsPreview(false) {
        MockComponent {
            ShevronLineItem(
                icon = FxNews32,
                onClick = { },
                title = "Warren reintroduces bill to help those who hold investments once they've ...",
                subtitle = "Finanzen.net"
            )
        }
    }
}
