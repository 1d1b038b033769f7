/*
 * Wraps one closable banner and its dispatcher as a composable lambda with no parameters, which
 * draws it through ClosableBanner.
 */
package com.dorledor.trading.ui.trade

import androidx.compose.runtime.Composable
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import com.dorledor.trading.ui.trade.mvu.MarketsState

internal class ClosableBannerContent(
    private val banner: MarketsState.Banner.Closable,
    private val dispatcher: UiEventDispatcher<MarketsEvent>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ClosableBanner(banner, dispatcher)
    }
}
