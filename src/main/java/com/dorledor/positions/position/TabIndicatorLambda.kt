/*
 * Wraps a Material3 TabRow whose selection and indicator both follow a PagerState's current page.
 * It draws whatever tabs the caller supplies, such as the PositionPage tabs in Data. Its indicator
 * is shifted 16dp from each tab's start, and the row keeps 16dp of padding at its end.
 */
package com.dorledor.positions.position

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.pellaza.uikit.style.FbsTheme

@Composable
internal fun PagerTabRow(
    pagerState: PagerState,
    tabs: @Composable () -> Unit,
) {
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        indicator = { tabPositions ->
            TabRowDefaults.SecondaryIndicator(
                Modifier
                    .tabIndicatorOffset(tabPositions[pagerState.currentPage])
                    .padding(start = 16.dp),
                color = FbsTheme.colors.primary,
            )
        },
        modifier = Modifier.padding(end = 16.dp),
        containerColor = FbsTheme.colors.background,
        tabs = tabs,
    )
}
