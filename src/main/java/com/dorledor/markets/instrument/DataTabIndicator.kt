/*
 * Draws the secondary tab indicator under the tab that matches the pager's current page, inset 16
 * dp from the start and drawn in the theme's primary color.
 */
package com.dorledor.markets.instrument

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.style.FbsTheme

private class DataTabIndicator(
    private val pagerState: PagerState,
) : @Composable (tabs: List<TabPosition>) -> Unit {
    @Composable
    override fun invoke(tabs: List<TabPosition>) {
        // The list is indexed by currentPage, so it needs a position for every pager page; page 2,
        // for example, needs at least three entries.
        TabRowDefaults.SecondaryIndicator(
            Modifier
                .tabIndicatorOffset(tabs[pagerState.currentPage])
                .padding(start = 16.dp),
            color = FbsTheme.colors.primary
        )
    }
}
