/*
 * Stateless preview composable that passes false and loadingFooterStateLambda to FbsPreview each
 * time it is invoked.
 */
package com.dorledor.funds.main

import androidx.compose.runtime.Composable
import com.pellaza.uikit.preview.FbsPreview

internal class PaginationLoadingPreviewContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        FbsPreview(false, loadingFooterStateLambda)
    }
}
