/*
 * Close handler that dispatches a CloseBanner event carrying the banner's id.
 */
package com.dorledor.trading.ui.trade

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import com.dorledor.trading.ui.trade.mvu.MarketsState
import com.dorledor.trading.ui.trade.mvu.MarketsUiEvent

internal class ClosableBannerCloseAction(
    private val dispatcher: UiEventDispatcher<MarketsEvent>,
    private val banner: MarketsState.Banner.Closable
) : () -> Unit {
    override fun invoke() {
        // The event holds only the id, not the banner object.
        dispatcher.dispatch(MarketsUiEvent.CloseBanner(banner.id))
    }
}
