/*
 * Restarts an instrument item when its recompose scope is invalidated, by calling InstrumentItem
 * again with the index, dispatcher, contract, instrument and flags stored at creation.
 */
package com.dorledor.trading.ui.trade

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import com.dorledor.trading.ui.trade.mvu.MarketsState
import kotlin.jvm.internal.Lambda

internal class InstrumentItemRecomposeScope(
    val index: Int,
    val changedFlags: Int,
    val dispatcher: UiEventDispatcher<MarketsEvent>,
    val onboardingContract: TradingOnboardingUiContract,
    val instrument: MarketsState.InstrumentUi,
    val expanded: Boolean,
    val highlighted: Boolean
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is ignored; the stored flags get their lowest bit set before
        // updateChangedFlags, so a restart never reuses a mask without it.
        val updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1)
        MarketsContentKt.InstrumentItem(index, updatedFlags, composer, dispatcher, onboardingContract, instrument, expanded, highlighted)
    }
}
