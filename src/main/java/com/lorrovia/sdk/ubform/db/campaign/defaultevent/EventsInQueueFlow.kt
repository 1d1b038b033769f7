/*
 * Maps each queue cursor to an ArrayList of event ids, emitting one list for each cursor.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.database.Cursor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EventsInQueueFlow(private val flow: Flow<Cursor>) : Flow<ArrayList<String>> {
    override suspend fun collect(collector: FlowCollector<ArrayList<String>>) {
        // The collector closes each cursor after reading it.
        flow.collect(EventsInQueueFlowCollector(collector))
    }
}
