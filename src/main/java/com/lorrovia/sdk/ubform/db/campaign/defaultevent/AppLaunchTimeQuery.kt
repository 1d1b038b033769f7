/*
 * Builds the cursor that the launch-time collector reads.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/**
 * Function to get the last app launch time
 */
internal object AppLaunchTimeQuery : (SQLiteDatabase) -> Cursor {
    override fun invoke(database: SQLiteDatabase): Cursor {
        // The id is written into the SQL text, so no bind arguments are needed. The result holds
        // only rows whose id is lastLaunchTime.
        return database.rawQuery(
            "SELECT * FROM defaulteventtracking WHERE id = 'lastLaunchTime'",
            null
        )
    }
}
