/*
 * Captures both price-change data sets, their click handlers, enabled states and modifier, so a
 * SellBuyButtons call can be replayed with a new Composer.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.dorledor.trading.ui.instrument.mvu.InstrumentState

internal class SellBuyButtonsReinvoke(val firstData: InstrumentState.Data.SimplePriceChangeData, val secondData: InstrumentState.Data.SimplePriceChangeData, val onFirstClick: () -> Unit, val onSecondClick: () -> Unit, val firstEnabled: Boolean, val secondEnabled: Boolean, val modifier: Modifier, val changed: Int) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, flags: Int) {
        // Arguments go through in the captured order, first before second. Only changed is
        // altered, with bit 0 forced on, and flags is ignored.
        SellBuyButtons(firstData, secondData, onFirstClick, onSecondClick, firstEnabled, secondEnabled, modifier, composer, updateChangedFlags(changed or 1))
    }
}
