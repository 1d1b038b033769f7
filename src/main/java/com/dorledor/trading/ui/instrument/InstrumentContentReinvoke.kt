/*
 * Holds every argument of one InstrumentContent call so the same call can be replayed later with a
 * new Composer, keeping state, dispatcher, contract and content lambda unchanged between runs.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import com.dorledor.trading.ui.instrument.mvu.InstrumentState

internal class InstrumentContentReinvoke(val state: InstrumentState, val nullableFlag: Boolean?, val label: String, val eventDispatcher: UiEventDispatcher<InstrumentEvent>, val flag: Boolean, val contract: TradingOnboardingUiContract, val content: Function2<Composer, Int, Unit>, val changed: Int, val defaults: Int) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, flags: Int) {
        // The incoming flags are ignored. The saved changed mask gets its lowest bit set before
        // updateChangedFlags, so 0b0110 becomes 0b0111, and defaults is passed exactly as
        // captured.
        InstrumentContent(state, nullableFlag, label, eventDispatcher, flag, contract, content, composer, updateChangedFlags(changed or 0b0000_0001), defaults)
    }
}
