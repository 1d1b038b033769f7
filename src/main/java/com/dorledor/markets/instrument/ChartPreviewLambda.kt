/*
 * A composable function object that only renders ChartPreview.
 */
package com.dorledor.markets.instrument

import androidx.compose.runtime.Composable

private class ChartPreviewLambda : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ChartPreview()
    }
}
