/*
 * Wraps a closable banner and dispatcher as a parameterless composable, so the same banner can be
 * rendered again by invoking this object.
 */
package com.dorledor.markets.main

import androidx.compose.runtime.Composable
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.main.mvu.MarketsEvent
import com.dorledor.markets.main.mvu.MarketsState

private class ClosableBannerRecompose(
    private val closable: MarketsState.Banner.Closable,
    private val dispatcher: UiEventDispatcher<MarketsEvent>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ClosableBanner(closable, dispatcher)
    }
}
