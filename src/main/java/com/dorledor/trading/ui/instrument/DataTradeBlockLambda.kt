/*
 * Draws TradeBottomBlock for a data state inside an animated-visibility scope, using the data,
 * dispatcher and onboarding contract fixed when the instance is built.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import com.dorledor.trading.ui.instrument.mvu.InstrumentState

/**
 * Unlike the BottomBlock slot, it takes the onboarding contract and no pager state.
 */
private class DataTradeBlockLambda(
    private val data: InstrumentState.Data,
    private val dispatcher: UiEventDispatcher<InstrumentEvent>,
    private val contract: TradingOnboardingUiContract
) : Function3<AnimatedVisibilityScope, Composer?, Int, Unit> {
    override fun invoke(
        scope: AnimatedVisibilityScope,
        composer: Composer?,
        changed: Int
    ) {
        TradeBottomBlock(data, dispatcher, contract)
    }
}
