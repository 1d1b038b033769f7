/*
 * Supplies a composable lambda that renders Content with a fixed state holding two found
 * instruments, one a favourite and one not, plus a new ActionCallback, leaving every other state
 * field at its default.
 */
package com.dorledor.markets.search

import androidx.compose.runtime.Composable
import com.dorledor.markets.search.mvu.InstrumentSearchState
import kotlinx.collections.immutable.persistentListOf

@Suppress("ObjectPropertyName", "ObjectPropertyNaming")
internal object ComposableSingletons {

    val `lambda-1`: @Composable () -> Unit = {
        Content(
            state = InstrumentSearchState(
                found = persistentListOf(
                    InstrumentSearchState.FoundInstrument("eurusd1", "EURUSD", "Euro vs US Dollar ・ USD", true, ""),
                    InstrumentSearchState.FoundInstrument("gbpusd2", "GBPUSD", "Great Britain vs US Dollar ・ EUR", false, ""),
                )
            ),
            actionCallback = ActionCallback()
        )
    }
}
