package com.dorledor.trading.ui.positions

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Scrolls the pager to the tab's page, only while tab switching is enabled.
internal class ScrollOnTabClick(
    private val scope: CoroutineScope,
    private val enabled: State<Boolean>,
    private val pagerState: PagerState,
    private val page: Int,
) : () -> Unit {
    override fun invoke() {
        // enabled is read at click time, so the latest value applies. Clicks while disabled are
        // dropped, not queued.
        if (enabled.value) {
            // Jumps straight to the page without animation. Each click launches its own coroutine.
            scope.launch { pagerState.scrollToPage(page) }
        }
    }
}
