/*
 * A suspend effect body, run with a CoroutineScope receiver, that reports which tab the pager
 * currently shows and then hides the soft keyboard.
 */
package com.dorledor.markets.instrument

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.instrument.mvu.InstrumentEvent
import com.dorledor.markets.instrument.mvu.InstrumentState
import com.dorledor.markets.instrument.mvu.InstrumentUiEvent
import kotlinx.coroutines.CoroutineScope

private class DataTabShownEffect(
    private val pagerState: PagerState,
    private val dispatcher: UiEventDispatcher<InstrumentEvent>,
    private val keyboardController: SoftwareKeyboardController?,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The current page index is mapped to a tab through tabsByIndex.
        val tab = InstrumentState.Data.InstrumentTab.tabsByIndex[pagerState.currentPage]
        dispatcher.dispatch(InstrumentUiEvent.TabShown(tab))
        // When no keyboard controller is given, only the TabShown event is sent.
        keyboardController?.hide()
    }
}
