/*
 * Reads the id column of every queued row into a list, closes the cursor, and emits the list. An
 * empty queue emits an empty list.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.database.Cursor

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the ids of the queued events from the cursor
 */
internal class EventsInQueueFlowCollector(private val collector: FlowCollector<ArrayList<String>>) :
    FlowCollector<Cursor> {
    override suspend fun emit(value: Cursor) {
        val eventList = arrayListOf<String>()
        value.use {
            if (it.count != 0) {
                while (it.moveToNext()) {
                    // Rows are read in cursor order, so the list follows the query result order.
                    val event = it.getString(it.getColumnIndex("id"))
                    eventList.add(event)
                }
            }
        }
        collector.emit(eventList)
    }
}
