/*
 * Draws the selected-tab underline in the theme's primary color under the tab whose index equals
 * the pager's current page, so the line follows swipes as well as taps.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.style.FbsTheme

private class TabIndicatorContent(
    private val pagerState: PagerState,
) : @Composable (List<TabPosition>) -> Unit {
    @Composable
    override fun invoke(tabPositions: List<TabPosition>) {
        TabRowDefaults.SecondaryIndicator(
            modifier = Modifier
                .tabIndicatorOffset(
                    tabPositions[pagerState.currentPage]
                )
                .padding(start = 16.dp),
            color = FbsTheme.colors.primary,
        )
    }
}
