/*
 * A function object that selects every defaultevents column for one campaignId, passing it as a
 * bound argument. The caller must close the returned Cursor.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

internal class UpdatePercentageQuery(private val campaignId: String) : (SQLiteDatabase) -> Cursor {
    override fun invoke(database: SQLiteDatabase): Cursor {
        return database.rawQuery("SELECT * FROM defaultevents WHERE campaignId = ?", arrayOf(campaignId))
    }
}
