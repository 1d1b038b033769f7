/*
 * A function object that upserts one defaulteventtracking row by id, storing trackingData and
 * erasable as their toString text. A null trackingData becomes the text "null". It returns 1
 * without checking how many rows changed.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.database.sqlite.SQLiteDatabase

internal class UpdateTrackingStatement(private val trackingData: Any?, private val id: String, private val erasable: Boolean) :
    (SQLiteDatabase) -> Int {
    override fun invoke(database: SQLiteDatabase): Int {
        database.execSQL(
            "INSERT OR REPLACE INTO defaulteventtracking (id, trackingData, erasable) VALUES (?, ?, ?)",
            arrayOf<Any>(id, trackingData.toString(), erasable.toString())
        )
        return 1
    }
}
