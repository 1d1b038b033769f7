/*
 * Builds one tab for each InstrumentTab entry, with a title from that entry's string resource.
 * Selection is computed from the pager's current page rather than stored, so taps and swipes stay
 * in sync. A click scrolls the pager to that tab's index. Every tab shares one enabled flag.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.trading.ui.instrument.mvu.InstrumentState
import kotlinx.coroutines.launch
import kotlin.enums.EnumEntries

private class TabsContent(
    private val tabs: EnumEntries<InstrumentState.Data.InstrumentTab>,
    private val pagerState: PagerState,
    private val enabledState: State<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // This scope is tied to the composition, so a scroll launched by a click is cancelled if
        // the tabs leave the screen.
        val scope = rememberCoroutineScope()
        tabs.forEachIndexed { index, tab ->
            val selected = pagerState.currentPage == index
            // Reading the delegated state during composition makes the tabs recompose whenever the
            // flag changes.
            val enabled by enabledState
            // Each lambda captures its own index. scrollToPage jumps straight to the page without
            // animating.
            val onClick: () -> Unit = { scope.launch { pagerState.scrollToPage(index) } }
            Tab(
                selected = selected,
                onClick = onClick,
                modifier = Modifier.padding(start = 16.dp, bottom = 4.dp),
                enabled = enabled,
                selectedContentColor = FbsTheme.colors.primary,
                unselectedContentColor = FbsTheme.colors.secondary,
            ) {
                Text(
                    text = stringResource(tab.titleRes),
                    style = FbsTheme.typography.tabTitle
                )
            }
        }
    }
}
