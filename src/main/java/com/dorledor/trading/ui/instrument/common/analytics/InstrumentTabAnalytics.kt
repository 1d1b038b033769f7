/*
 * Marks an empty instrument-tab analytics contract as Compose-stable, with a Stub implementation.
 */
package com.dorledor.trading.ui.instrument.common.analytics

import androidx.compose.runtime.Stable

@Stable
interface InstrumentTabAnalytics {

    object Stub : InstrumentTabAnalytics
}
