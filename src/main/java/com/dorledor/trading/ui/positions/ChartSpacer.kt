/*
 * Reserves space in a lazy list where the positions chart area sits, choosing the spacer's size
 * from the current chart status.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dorledor.trading.ui.positions.mvu.PositionsState

@Composable
private fun LazyItemScope.ChartSpacer(
    status: PositionsState.ChartStatus,
    overviewChartHeight: MutableState<Dp>,
) {
    val spacerHeight = when (status) {
        PositionsState.ChartStatus.Hidden -> 0.dp
        // Both button states reserve the same fixed 66 dp, so the extra data carried by
        // ButtonWithTicker has no effect on the size.
        PositionsState.ChartStatus.Button -> 66.dp
        is PositionsState.ChartStatus.ButtonWithTicker -> 66.dp
        is PositionsState.ChartStatus.ChartShown -> overviewChartHeight.value
    }
    Spacer(modifier = Modifier.size(spacerHeight))
}
