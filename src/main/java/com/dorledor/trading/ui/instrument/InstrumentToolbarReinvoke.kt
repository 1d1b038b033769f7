/*
 * Replays an InstrumentToolbar call with the stored state, enabled and selected values, callbacks
 * and content, so the toolbar can run again with a fresh Composer.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dorledor.trading.ui.instrument.mvu.InstrumentState

internal class InstrumentToolbarReinvoke(val state: InstrumentState, val enabled: Boolean, val selected: Boolean, val onClick: () -> Unit, val onToggle: (Boolean) -> Unit, val content: Function2<Composer, Int, Unit>, val changed: Int) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, flags: Int) {
        // The flags argument is ignored, and the saved changed mask is reused with bit 0 forced
        // on.
        InstrumentToolbar(state, enabled, selected, onClick, onToggle, content, composer, updateChangedFlags(changed or 1))
    }
}
