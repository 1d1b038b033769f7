package com.dorledor.trading.ui.positions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsState

@Composable
private fun ClosingDealsLoadMoreEffect(
    isLoading: State<Boolean>,
    data: PositionsState.ClosingDealsState.Data,
    dispatcher: UiEventDispatcher<PositionsEvent>,
) {
    // Keyed on the State holder rather than its value, so changing the value alone does not rerun
    // this check.
    LaunchedEffect(isLoading) {
        // Request the next page only while one is available
        if (isLoading.value && data.page.next != null) {
            dispatcher(PositionsEvent.LoadClosingDealsNextPage)
        }
    }
}
