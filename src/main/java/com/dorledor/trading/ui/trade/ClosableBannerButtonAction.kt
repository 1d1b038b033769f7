/*
 * Click handler that sends a closable banner's button event to the dispatcher.
 */
package com.dorledor.trading.ui.trade

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import com.dorledor.trading.ui.trade.mvu.MarketsState

internal class ClosableBannerButtonAction(
    private val dispatcher: UiEventDispatcher<MarketsEvent>,
    private val banner: MarketsState.Banner.Closable
) : () -> Unit {
    override fun invoke() {
        // The event comes from the banner itself, not from this class.
        val event = banner.buttonAction
        dispatcher.dispatch(event)
    }
}
