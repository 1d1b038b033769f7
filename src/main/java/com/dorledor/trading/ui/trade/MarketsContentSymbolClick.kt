/*
 * Row tap action that dispatches MarketsEvent.Init with the captured symbol each time it is
 * invoked.
 */
package com.dorledor.trading.ui.trade

import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import kotlin.jvm.internal.Lambda

internal class MarketsContentSymbolClick(
    val dispatcher: UiEventDispatcher<in MarketsEvent>,
    val symbol: String
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        dispatcher.dispatch(MarketsEvent.Init(symbol))
    }
}
