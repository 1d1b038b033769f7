/*
 * Turns each launch-time cursor into one Long and passes it on. It yields 0 when the cursor has no
 * rows, and otherwise reads trackingData from the first row.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.database.Cursor

import kotlinx.coroutines.flow.FlowCollector

internal class AppLaunchTimeFlowCollector(
    private val collector: FlowCollector<Long>
) : FlowCollector<Cursor> {
    override suspend fun emit(value: Cursor) {
        // use closes the cursor even when a read throws.
        val launchTime = value.use {
            val count = it.count
            if (count == 0) {
                0L
            } else {
                // Moves from before the first row onto the first row; any later rows are ignored.
                it.moveToNext()
                it.getLong(it.getColumnIndex("trackingData"))
            }
        }
        collector.emit(launchTime)
    }
}
