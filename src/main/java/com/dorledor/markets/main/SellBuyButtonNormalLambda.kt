/*
 * Stores the arguments of one SellBuyButtonNormal call, including isEnabled, so the call can run
 * again with a new composer. The constructor takes changedFlags first, while the compact variant
 * takes it last.
 */
package com.dorledor.markets.main

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.main.mvu.MarketsEvent
import com.dorledor.markets.main.mvu.MarketsState

// Re-runs SellBuyButtonNormal with the captured arguments when its recompose scope restarts.
internal class SellBuyButtonNormalLambda(
    private val changedFlags: Int,
    private val dispatcher: UiEventDispatcher<MarketsEvent>,
    private val instrument: MarketsState.InstrumentUi,
    private val sell: Boolean,
    private val isEnabled: Boolean
) : Function2<Composer, Int, Unit> {

    /**
     * The incoming changed value goes unused. The stored flags get their lowest bit set (4 or 1 =
     * 5) and then pass through updateChangedFlags.
     */
    override fun invoke(
        composer: Composer,
        changed: Int
    ) = SellBuyButtonNormal(
        dispatcher,
        instrument,
        sell,
        isEnabled,
        composer,
        updateChangedFlags(changedFlags or 1)
    )

}
