/*
 * Defines the default event tracking table, with an id primary key plus trackingData and erasable
 * columns, both stored as VARCHAR text. Creation and version change issue the same CREATE
 * statement, and the version change drops the existing table first. UpdateTrackingStatement writes
 * here with INSERT OR REPLACE, which depends on id being the primary key.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.database.sqlite.SQLiteDatabase

import com.lorrovia.sdk.ubform.db.UbTable
import com.lorrovia.sdk.ubform.utils.ext.databaseFlow

import kotlinx.coroutines.flow.Flow

internal class DefaultEventTrackingTable : UbTable {

    private val tableName = DEFAULT_EVENT_TRACKING_TABLE_NAME
    private val dropTableSql =
        DefaultEventTrackingTable.DEFAULT_EVENT_TRACKING_TABLE_DROP
    private val createTableSql =
        DefaultEventTrackingTable.DEFAULT_EVENT_TRACKING_TABLE_CREATE

    override fun onCreate(database: SQLiteDatabase): Flow<Unit> = database.databaseFlow {
        it.execSQL(createTableSql.format(tableName, ID_COLUMN, TRACKING_DATA_COLUMNS, ERASABLE_COLUMN))
    }

    override fun onChangeDbVersion(database: SQLiteDatabase): Flow<Unit> = database.databaseFlow {
        it.execSQL(dropTableSql.format(tableName))
        it.execSQL(createTableSql.format(tableName, ID_COLUMN, TRACKING_DATA_COLUMNS, ERASABLE_COLUMN))
    }

    companion object {
        private const val DEFAULT_EVENT_TRACKING_TABLE_NAME = "defaulteventtracking"
        private const val DEFAULT_EVENT_TRACKING_TABLE_DROP = "DROP TABLE IF EXISTS %s"
        private const val DEFAULT_EVENT_TRACKING_TABLE_CREATE =
            "CREATE TABLE IF NOT EXISTS %s (%s VARCHAR PRIMARY KEY, %s VARCHAR, %s VARCHAR);"
        private const val ID_COLUMN = "id"
        private const val TRACKING_DATA_COLUMNS = "trackingData"
        /**
         * Kept as text, so UpdateTrackingStatement stores the strings "true" or "false" rather
         * than 0 or 1.
         */
        private const val ERASABLE_COLUMN = "erasable"
    }
}
