/*
 * Click callback that forwards a closable banner's own button event to the dispatcher, so the
 * banner data decides which event fires.
 */
package com.dorledor.markets.main

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.main.mvu.MarketsEvent
import com.dorledor.markets.main.mvu.MarketsState

private class ClosableBannerButtonAction(
    private val dispatcher: UiEventDispatcher<MarketsEvent>,
    private val closable: MarketsState.Banner.Closable,
) : () -> Unit {
    override fun invoke() {
        dispatcher.dispatch(closable.buttonAction)
    }
}
