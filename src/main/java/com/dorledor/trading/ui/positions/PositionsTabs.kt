/*
 * Renders one TabWithCount for each (page, count) pair, each wired to a ScrollOnTabClick that
 * moves the pager to that tab's index while enabled holds true.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCoroutineScope
import com.dorledor.trading.ui.positions.mvu.PositionsPage
import kotlinx.collections.immutable.ImmutableList
import kotlin.Pair

internal class PositionsTabs(
    private val list: ImmutableList<Pair<PositionsPage, Int>>,
    private val pagerState: PagerState,
    private val enabled: State<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // All tab click handlers share one coroutine scope tied to this composition, so pending
        // scrolls are cancelled when the tabs leave the composition.
        val scope = rememberCoroutineScope()
        // The list position, not the PositionsPage in the pair, serves as the page index, so the
        // list order must match the pager's page order.
        list.forEachIndexed { i, pair ->
            TabWithCount(
                pagerState,
                i,
                pair,
                ScrollOnTabClick(
                    scope = scope,
                    enabled = enabled,
                    pagerState = pagerState,
                    page = i,
                ),
            )
        }
    }
}
