/*
 * Renders a chart panel for one of three states. Loading shows a centred loading indicator. Empty
 * shows a centred empty view whose click selects this panel's time frame and ticker through the
 * display mode. Data shows the chart itself.
 */
package com

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class ChartPanelContent(
    val state: ChartPanelState,
    val ticker: String,
    val legend: String,
    val width: Int,
    val height: Int,
    val displayMode: SectionStyle,
    val timeFrame: String,
) {

    @Composable
    fun Content(paddingValues: PaddingValues) {
        when (state) {
            ChartPanelState.Loading -> {
                Box(
                    modifier = Modifier.padding(paddingValues).fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    LoadingIndicator()
                }
            }

            ChartPanelState.Empty -> {
                Box(
                    modifier = Modifier.padding(paddingValues).fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    ChartEmptyView(
                        onClick = { displayMode.onSelect(timeFrame, ticker) },
                    )
                }
            }

            is ChartPanelState.Data -> {
                // The ticker is passed as the placeholder image URL. Only this branch hands the
                // size, legend and display mode on, and padding is left to ChartView instead of a
                // wrapping Box.
                ChartView(
                    data = state,
                    placeholderImageUrl = ticker,
                    paddingValues = paddingValues,
                    legend = legend,
                    width = width,
                    height = height,
                    displayMode = displayMode,
                )
            }
        }
    }
}
