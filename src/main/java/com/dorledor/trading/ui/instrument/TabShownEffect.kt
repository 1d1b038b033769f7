/*
 * Runs as a suspend effect that maps the pager's current page to an InstrumentTab entry,
 * dispatches TabShown with that entry, and then hides the software keyboard.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import com.dorledor.trading.ui.instrument.mvu.InstrumentState
import com.dorledor.trading.ui.instrument.mvu.InstrumentUiEvent
import kotlinx.coroutines.CoroutineScope

private class TabShownEffect(
    private val pagerState: PagerState,
    private val dispatcher: UiEventDispatcher<InstrumentEvent>,
    private val keyboardController: SoftwareKeyboardController?,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun CoroutineScope.invoke() {
        // Page order must match the declaration order of InstrumentTab; a page index at or past
        // the entry count throws.
        val tab = InstrumentState.Data.InstrumentTab.entries[pagerState.currentPage]
        dispatcher.dispatch(InstrumentUiEvent.TabShown(tab))
        // When no keyboard controller is available, this step is skipped.
        keyboardController?.hide()
    }
}
