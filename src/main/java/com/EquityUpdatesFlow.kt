/*
 * Turns an EquityStream into EquityUpdated messages by wrapping each downstream collector in
 * EquityUpdatesCollector, and collects the source again on every collect.
 */
package com

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EquityUpdatesFlow(
    equityUpdatesSource: EquityStream,
) : Flow<AccountSettingsMessage.EquityUpdated> {

    @JvmField
    val equityUpdatesSource: Flow<*> = equityUpdatesSource

    override suspend fun collect(collector: FlowCollector<AccountSettingsMessage.EquityUpdated>) {
        equityUpdatesSource.collect(EquityUpdatesCollector(collector))
    }
}
