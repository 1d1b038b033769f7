/*
 * Defines the SQLite schema for the default event queue, a table keyed by a VARCHAR id with one
 * VARCHAR createdAt column. Both lifecycle methods hand their SQL to databaseFlow and return its
 * Flow. A version change drops the table before recreating it, so queued rows are discarded rather
 * than migrated.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.database.sqlite.SQLiteDatabase

import com.lorrovia.sdk.ubform.db.UbTable
import com.lorrovia.sdk.ubform.utils.ext.databaseFlow

import kotlinx.coroutines.flow.Flow

internal class DefaultEventQueueTable : UbTable {

    private val tableName = DEFAULT_EVENT_QUEUE_TABLE_NAME
    private val dropTableSql = DEFAULT_EVENT_QUEUE_TABLE_DROP
    private val createTableSql = DEFAULT_EVENT_QUEUE_TABLE_CREATE

    override fun onCreate(database: SQLiteDatabase): Flow<Unit> = database.databaseFlow {
        // The three %s slots are filled in order: table name, then the id column, then the
        // createdAt column.
        it.execSQL(createTableSql.format(tableName, ID_COLUMN, CREATED_AT_COLUMN))
    }

    override fun onChangeDbVersion(database: SQLiteDatabase): Flow<Unit> = database.databaseFlow {
        it.execSQL(dropTableSql.format(tableName))
        it.execSQL(createTableSql.format(tableName, ID_COLUMN, CREATED_AT_COLUMN))
    }

    companion object {
        private const val DEFAULT_EVENT_QUEUE_TABLE_NAME = "defaulteventqueue"
        private const val DEFAULT_EVENT_QUEUE_TABLE_DROP = "DROP TABLE IF EXISTS %s"
        private const val DEFAULT_EVENT_QUEUE_TABLE_CREATE =
            "CREATE TABLE IF NOT EXISTS %s (%s VARCHAR PRIMARY KEY, %s VARCHAR);"
        private const val ID_COLUMN = "id"
        private const val CREATED_AT_COLUMN = "createdAt"
    }
}
