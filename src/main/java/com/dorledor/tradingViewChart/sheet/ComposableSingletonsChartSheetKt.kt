/*
 * Holds a preview lambda that draws ChartSheetContent in a Box with a default ChartSheetState and
 * a no-op callback.
 */
package com.dorledor.tradingViewChart.sheet

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import com.dorledor.tradingViewChart.sheet.mvu.ChartSheetState

internal object ComposableSingletonsChartSheetKt {

    val chartSheetPreviewContent: @Composable () -> Unit = {
        Box {
            ChartSheetContent(
                ChartSheetState(),
                {},
            )
        }
    }
}
