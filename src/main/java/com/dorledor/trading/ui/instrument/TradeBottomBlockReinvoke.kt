/*
 * Replays a TradeBottomBlock call with the same data, dispatcher and onboarding contract, so the
 * block can be composed again with a fresh Composer.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import com.dorledor.trading.ui.instrument.mvu.InstrumentState

internal class TradeBottomBlockReinvoke(val data: InstrumentState.Data, val dispatcher: UiEventDispatcher<InstrumentEvent>, val contract: TradingOnboardingUiContract, val changed: Int) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, flags: Int) {
        // Ignores flags and uses the captured changed mask with bit 0 set instead, so 2 becomes 3.
        TradeBottomBlock(data, dispatcher, contract, composer, updateChangedFlags(changed or 1))
    }
}
