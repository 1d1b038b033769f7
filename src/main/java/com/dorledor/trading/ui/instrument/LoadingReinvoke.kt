/*
 * Replays Loading with the same padding and saved changed mask whenever it is invoked with a
 * Composer.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class LoadingReinvoke(val padding: PaddingValues, val changed: Int) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, flags: Int) {
        // The incoming flags are ignored in favour of changed with bit 0 set.
        Loading(padding, composer, updateChangedFlags(changed or 1))
    }
}
