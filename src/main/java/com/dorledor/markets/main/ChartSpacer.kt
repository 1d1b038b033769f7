/*
 * Emits a vertical spacer in a lazy list, sized from the shared height state when the chart is
 * visible and fixed at 60 dp otherwise.
 */
package com.dorledor.markets.main

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dorledor.markets.main.mvu.MarketsState

private class ChartSpacer(
    private val state: MarketsState,
    private val heightState: MutableState<Dp>
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun LazyItemScope.invoke() {
        val height = if (state.chartVisible) {
            // Reading the state value during composition makes the spacer recompose when the
            // height changes while the chart is shown.
            heightState.value
        } else {
            60.dp
        }

        Spacer(modifier = Modifier.height(height))
    }
}
