/*
 * Wraps ChartSettingsContent with Candles selected and two no-op callbacks.
 */
package com.dorledor.tradingViewChart.ui

import androidx.compose.runtime.Composable

internal val chartTypesSheetLambda: @Composable () -> Unit = {
    ChartSettingsContent(
        ChartUiType.Candles,
        {},
        {}
    )
}
