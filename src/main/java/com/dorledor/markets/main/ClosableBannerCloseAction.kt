/*
 * Close callback that dispatches a CloseBanner event carrying the banner's id, identifying which
 * closable banner was closed.
 */
package com.dorledor.markets.main

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.main.mvu.MarketsEvent
import com.dorledor.markets.main.mvu.MarketsState
import com.dorledor.markets.main.mvu.MarketsUiEvent

private class ClosableBannerCloseAction(
    private val dispatcher: UiEventDispatcher<MarketsEvent>,
    private val closable: MarketsState.Banner.Closable,
) : () -> Unit {
    override fun invoke() = dispatcher.dispatch(MarketsUiEvent.CloseBanner(closable.id))
}
