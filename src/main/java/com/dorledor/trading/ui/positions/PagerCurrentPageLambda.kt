/*
 * Adapts a PagerState into a () -> Int that reads its current page on each call.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.foundation.pager.PagerState

internal class PagerCurrentPageLambda(private val pagerState: PagerState) : () -> Int {
    override fun invoke(): Int = pagerState.currentPage
}
