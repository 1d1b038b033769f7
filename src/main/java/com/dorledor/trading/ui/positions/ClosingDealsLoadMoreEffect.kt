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
    // Keyed on the loading flag's value and the page data, so a change to either reruns
    // this check.
    LaunchedEffect(isLoading.value, data) {
        // Request the next page only while one is available
        if (isLoading.value && data.page.next != null) {
            dispatcher(PositionsEvent.LoadClosingDealsNextPage)
        }
    }
}
