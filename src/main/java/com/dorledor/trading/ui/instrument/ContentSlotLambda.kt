/*
 * Picks the screen body for the current instrument state, using the padding given by its
 * container. A loading state goes to Loading, a data state goes to DataContent with the
 * dispatcher, trade flag and onboarding contract, and an error state goes to ErrorContent with the
 * retry flag and message.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import com.dorledor.trading.ui.instrument.mvu.InstrumentState

/**
 * All values are fixed when the instance is built, so a new state needs a new instance before it
 * can appear.
 */
private class ContentSlotLambda(
    private val state: InstrumentState,
    private val dispatcher: UiEventDispatcher<InstrumentEvent>,
    private val tradeEnabled: Boolean,
    private val contract: TradingOnboardingUiContract,
    private val canRetry: Boolean?,
    private val message: String
) : Function3<PaddingValues, Composer?, Int, Unit> {
    override fun invoke(
        padding: PaddingValues,
        composer: Composer?,
        changed: Int
    ) {
        // Binding the state to s lets the Data branch use the smart-cast value. Any other state
        // subtype draws nothing.
        when (val s = state) {
            is InstrumentState.Loading -> Loading(padding)
            is InstrumentState.Data -> DataContent(
                padding,
                s,
                dispatcher,
                tradeEnabled,
                contract
            )

            is InstrumentState.Error -> ErrorContent(padding, canRetry, message, dispatcher)
            else -> { /* no-op */
            }
        }
    }
}
