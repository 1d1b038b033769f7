/*
 * Converts a flow of launch-time cursors into a flow of timestamps, emitting one Long for each
 * cursor received.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.database.Cursor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AppLaunchTimeFlow(private val flow: Flow<Cursor>) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Every cursor from the upstream flow goes to the collector, which closes it after
        // reading.
        flow.collect(AppLaunchTimeFlowCollector(collector))
    }
}
