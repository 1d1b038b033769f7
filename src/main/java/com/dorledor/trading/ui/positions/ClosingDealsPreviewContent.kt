/*
 * Exposes a composable invoke that calls FbsPreview with false and no content.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.runtime.Composable
import com.pellaza.uikit.preview.FbsPreview

internal class ClosingDealsPreviewContent {
    @Composable
    operator fun invoke() {
        FbsPreview(false) {
        }
    }
}
