/*
 * Wraps a DataContent call as a content slot that takes no arguments of its own. The padding, data
 * state, dispatcher, trade flag and onboarding contract are all fixed when the instance is built.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import com.dorledor.trading.ui.instrument.mvu.InstrumentState

/**
 * It only ever receives a data state, so unlike the state-switching content slot it needs no type
 * check.
 */
private class DataContentLambda(
    private val paddingValues: PaddingValues,
    private val data: InstrumentState.Data,
    private val dispatcher: UiEventDispatcher<InstrumentEvent>,
    private val tradeEnabled: Boolean,
    private val contract: TradingOnboardingUiContract
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        DataContent(paddingValues, data, dispatcher, tradeEnabled, contract)
    }
}
