/*
 * An empty composable body: it skips its group when the masked change bits equal 2 and the
 * composer is skipping, and otherwise does nothing.
 */
package com.dorledor.positions.main

import androidx.compose.runtime.Composer

/**
 * Neither branch emits any UI, so calling this body only affects group skipping.
 */
internal object `ComposableSingletons$PositionsDestinationKt$1` : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }
}
