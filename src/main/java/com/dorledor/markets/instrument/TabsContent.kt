/*
 * Draws one Material 3 Tab per InstrumentTab entry, in enum order, each titled from the tab's
 * string resource. The selected tab follows pagerState.currentPage, and clicking a tab animates
 * the pager to that tab's index, so tab order must match page order.
 */
package com.dorledor.markets.instrument

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.markets.instrument.mvu.InstrumentState
import kotlin.enums.EnumEntries
import kotlinx.coroutines.launch

class TabsContent(
    private val tabs: EnumEntries<InstrumentState.Data.InstrumentTab>,
    private val pagerState: PagerState,
) {
    @Composable
    operator fun invoke() {
        // The remembered scope survives recomposition, so a running scroll animation is not
        // cancelled by a redraw; it is cancelled only when this composable leaves composition.
        val scope = rememberCoroutineScope()
        // index serves as both the selection check and the scroll target; for example, the first
        // entry is index 0 and page 0.
        tabs.forEachIndexed { index, tab ->
            Tab(
                selected = pagerState.currentPage == index,
                // Scrolls the pager to the tab's page
                onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                modifier = Modifier.padding(start = 16.dp, bottom = 4.dp),
                unselectedContentColor = FbsTheme.colors.textSecondary,
            ) {
                Text(
                    text = stringResource(tab.titleRes),
                    style = FbsTheme.typography.body,
                )
            }
        }
    }
}
