/*
 * Renders ContentPreviewContent inside the FbsPreview wrapper.
 */
package com.dorledor.markets.main

import androidx.compose.runtime.Composable
import com.pellaza.uikit.preview.FbsPreview

internal class ContentPreviewRestart {

    @Composable
    operator fun invoke() {
        FbsPreview { ContentPreviewContent() }
    }
}
