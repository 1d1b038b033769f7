package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/**
 * Function to get all events mapped from the campaignIds.
 *
 * @param ids campaignIds
 */
internal class ByIdsQuery(private val ids: List<String>) : (SQLiteDatabase) -> Cursor {
    override fun invoke(database: SQLiteDatabase): Cursor {
        // One bound placeholder per campaign id
        val idString = ids.joinToString(separator = ",") { "?" }
        // Ids are bound as arguments, not spliced into the SQL; three ids give IN (?,?,?).
        return database.rawQuery(
            "SELECT * FROM defaultevents WHERE campaignId IN ($idString)",
            ids.toTypedArray()
        )
    }
}
