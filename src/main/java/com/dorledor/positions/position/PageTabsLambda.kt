/*
 * Draws the loaded position screen: a header, a tab row, and a horizontal pager with one page per
 * PositionPage entry. The tab list, the pager's page count and the page content all index into the
 * same PositionPage.entries list. As a result, tab index, pager page and enum order always match.
 * Switching happens only by tapping a tab, and every change of the current page is reported back
 * through the dispatcher as PageShown.
 */
package com.dorledor.positions.position

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.positions.position.mvu.PositionEvent
import com.dorledor.positions.position.mvu.PositionState
import com.dorledor.positions.position.mvu.PositionState.PositionPage
import com.dorledor.positions.position.mvu.PositionUiEvent
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun Data(
    data: PositionState.Data,
    scrollState: ScrollState,
    dispatcher: UiEventDispatcher<PositionEvent>,
    paddingValues: PaddingValues
) {
    // Pages come in enum declaration order, so reordering PositionPage reorders both the tabs and
    // the pager.
    val pages = PositionPage.entries
    val pagerState = rememberPagerState(pageCount = { pages.size })

    // The effect is keyed on currentPage, so it runs on first composition (page 0) and again after
    // every page change. It does not run when the same tab is tapped twice.
    LaunchedEffect(pagerState.currentPage) {
        dispatcher.dispatch(PositionUiEvent.PageShown(pages[pagerState.currentPage]))
    }

    Column(modifier = Modifier.fillMaxSize()) {
        // The padding values reach only the header; the tabs and pager ignore them.
        Header(data.header, paddingValues)

        PagerTabRow(
            pagerState = pagerState,
            tabs = @Composable {
                // one scope shared by all tabs for page switching
                val scope = rememberCoroutineScope()
                // A new PositionPage entry adds a tab here automatically. It also needs a matching
                // branch in the pager's when below.
                pages.forEachIndexed { index, page ->
                    val selected = pagerState.currentPage == index
                    // scrollToPage jumps straight to the page without animating. The start padding
                    // of 16dp matches the indicator's offset in PagerTabRow.
                    Tab(
                        selected = selected,
                        onClick = { scope.launch { pagerState.scrollToPage(index) } },
                        modifier = Modifier.padding(start = 16.dp, bottom = 4.dp),
                        selectedContentColor = FbsTheme.colors.primary,
                        unselectedContentColor = FbsTheme.colors.secondary,
                        content = {
                            Text(
                                text = stringResource(page.labelRes),
                                style = FbsTheme.typography.body2Medium,
                            )
                        },
                    )
                }
            },
        )

        // With user scrolling off, swipes do nothing, so the tabs are the only way to change the
        // page.
        HorizontalPager(
            state = pagerState,
            userScrollEnabled = false,
        ) { page ->
            when (pages[page]) {
                // Both page composables get the same data and dispatcher, and each page reads what
                // it needs from them.
                PositionPage.EDIT_POSITION -> EditPositionPage(data, dispatcher)
                PositionPage.PARTIAL_CLOSE -> partialClosePage(data, dispatcher)
            }
        }
    }
}
