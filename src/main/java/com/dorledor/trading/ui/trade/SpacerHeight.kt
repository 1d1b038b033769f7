/*
 * Draws the list's bottom spacer, sized by whether the chart is visible.
 */
package com.dorledor.trading.ui.trade

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dorledor.trading.ui.trade.mvu.MarketsState

internal class SpacerHeight(
    private val state: MarketsState,
    private val heightState: MutableState<Dp>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // While the chart is visible the height follows heightState, so 240.dp there gives 240.dp;
        // otherwise it is a fixed 60.dp. Reading heightState.value here makes a change to it
        // recompose the spacer.
        Spacer(
            modifier = Modifier.height(
                if (state.chartVisible) {
                    heightState.value
                } else {
                    60.dp
                }
            )
        )
    }

}
