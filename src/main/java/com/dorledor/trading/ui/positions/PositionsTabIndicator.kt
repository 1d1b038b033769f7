/*
 * Draws the tab row indicator under the tab for the pager's current page, inset 16dp from its
 * start and tinted with the theme's tab indicator colour.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.style.FbsTheme

internal class PositionsTabIndicator(private val pagerState: PagerState) {
    @Composable
    operator fun invoke(tabPositions: List<TabPosition>) {
        // tabPositions is indexed by currentPage, so it needs an entry for every pager page; for
        // example, page 2 uses the third tab's position. Reading currentPage here makes the
        // indicator follow page changes.
        TabRowDefaults.SecondaryIndicator(
            Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage])
                .padding(start = 16.dp),
            color = FbsTheme.colors.tabIndicator,
        )
    }
}
