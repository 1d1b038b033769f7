/*
 * Replays LoadingPreview with a new Composer, reusing only the saved changed mask.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class LoadingPreviewReinvoke(val changed: Int) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, flags: Int) {
        // The expression changed or 1 sets bit 0, so a saved 4 becomes 5.
        LoadingPreview(composer, updateChangedFlags(changed or 1))
    }
}
