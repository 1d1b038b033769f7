/*
 * Creates one Fbs2ChartUiControllerImpl and keeps it across recompositions through remember.
 */
package com.dorledor.tradingViewChart.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberFbs2ChartUiController(): Fbs2ChartUiController {
    return remember { Fbs2ChartUiControllerImpl() }
}
