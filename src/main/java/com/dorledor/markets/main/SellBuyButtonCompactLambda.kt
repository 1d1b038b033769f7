/*
 * Keeps the arguments of one SellBuyButtonCompact call so that Compose can replay that call with a
 * fresh composer. The flags saved at construction are passed on, and the flags that arrive with
 * the restart are not used.
 */
package com.dorledor.markets.main

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.main.mvu.MarketsEvent
import com.dorledor.markets.main.mvu.MarketsState

// Re-runs SellBuyButtonCompact with the captured arguments when its recompose scope restarts.
internal class SellBuyButtonCompactLambda(
    private val dispatcher: UiEventDispatcher<MarketsEvent>,
    private val instrument: MarketsState.InstrumentUi,
    private val sell: Boolean,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {

    /**
     * The changed argument is ignored. The lowest bit of the stored flags is set (6 or 1 = 7), and
     * the result goes through updateChangedFlags before the call.
     */
    override fun invoke(
        composer: Composer,
        changed: Int
    ) = SellBuyButtonCompact(
        dispatcher,
        instrument,
        sell,
        composer,
        updateChangedFlags(changedFlags or 1)
    )

}
