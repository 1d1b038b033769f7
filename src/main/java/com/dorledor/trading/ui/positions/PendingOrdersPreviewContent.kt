/*
 * Shows PendingOrdersPage inside FbsPreview using preview-only orders state and a preview
 * dispatcher.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.preview.FbsPreview

internal class PendingOrdersPreviewContent {
    @Composable
    operator fun invoke() {
        FbsPreview(false) {
            // The header height is a remembered state starting at 0.dp, so the preview page begins
            // with a zero header height.
            PendingOrdersPage(
                state = ordersPreviewState(),
                headerHeight = remember { mutableStateOf(0.dp) },
                dispatcher = ordersPreviewDispatcher(),
            )
        }
    }
}
