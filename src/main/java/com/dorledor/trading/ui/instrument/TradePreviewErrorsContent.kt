/*
 * Preview wrapper that renders tradeValidationLambda inside FbsPreview with its background
 * disabled.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.runtime.Composable
import com.pellaza.uikit.preview.FbsPreview

private class TradePreviewErrorsContent : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        FbsPreview(enableBackground = false, content = tradeValidationLambda)
    }
}
