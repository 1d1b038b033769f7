/*
 * Prebuilt composable lambdas: three horizontal spacers of 10, 4 and 6 dp for lazy rows, and a
 * resolutions row shown with fixed arguments.
 */
package com.dorledor.tradingViewChart.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorledor.utils.tradingView.models.TradingViewConfiguration
import kotlinx.collections.immutable.toImmutableList

internal val spacerLambda10: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.width(10.dp)) }

internal val spacerLambda4: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.width(4.dp)) }

internal val spacerLambda6: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.width(6.dp)) }

/**
 * The row is built with MINUTE_5 selected and a click handler that does nothing.
 */
internal val resolutionsRowLambda: @Composable () -> Unit = {
    ChartResolutionsRow(
        selectedResolution = TradingViewConfiguration.Resolution.MINUTE_5,
        moreResolutions = TradingViewConfiguration.Resolution.entries.drop(1).toImmutableList(),
        onClicked = {}
    )
}
