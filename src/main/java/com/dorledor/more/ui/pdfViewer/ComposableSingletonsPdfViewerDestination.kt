/*
 * Shared PDF viewer top bar: a cross-back toolbar with empty title.
 */
package com.dorledor.more.ui.pdfViewer

import androidx.compose.runtime.Composable
import com.pellaza.core.navigation2.ui.toolbar.FbsCrossBackToolbar

internal val pdfViewerTopBar: @Composable () -> Unit = {
    FbsCrossBackToolbar("")
}
