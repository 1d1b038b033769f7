/*
 * Builds the cursor from which the queue collector reads event ids.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/**
 * Function to list the queued events
 */
internal object EventsInQueueQuery : (SQLiteDatabase) -> Cursor {
    override fun invoke(database: SQLiteDatabase): Cursor {
        // No WHERE clause, so every queued row is returned, in no specified order.
        return database.rawQuery(
            "SELECT * FROM defaulteventqueue",
            null
        )
    }
}
