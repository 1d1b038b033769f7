/*
 * Holds the schema for the default events table, whose rows carry per-campaign targeting, form,
 * modules, banner position and timing data as text, plus one integer column. onCreate and
 * onChangeDbVersion both build their statement through buildCreateTableSql, so the two paths
 * cannot drift apart. A version change drops the table first, which discards stored rows instead
 * of migrating them.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.database.sqlite.SQLiteDatabase

import com.lorrovia.sdk.ubform.db.UbTable
import com.lorrovia.sdk.ubform.utils.ext.databaseFlow

import kotlinx.coroutines.flow.Flow

internal class DefaultEventTable : UbTable {

    private val tableName = TABLE_NAME
    private val dropTableSql = DROP_TABLE
    private val createTableSql = CREATE_TABLE

    override fun onCreate(database: SQLiteDatabase): Flow<Unit> = database.databaseFlow {
        it.execSQL(buildCreateTableSql())
    }

    override fun onChangeDbVersion(database: SQLiteDatabase): Flow<Unit> = database.databaseFlow {
        it.execSQL(dropTableSql.format(tableName))
        it.execSQL(buildCreateTableSql())
    }

    /**
     * Fills the ten placeholders of CREATE_TABLE by position. The argument order must line up with
     * the column types in the template, where only the ninth slot, resetDuration, is INTEGER
     * DEFAULT 0. Adding a column needs a new %s in the template and an argument at the same
     * position.
     */
    fun buildCreateTableSql(): String {
        return createTableSql.format(
            tableName,
            ID_COLUMN,
            TARGETING_ID_COLUMN,
            CAMPAIGN_ID_COLUMN,
            CAMPAIGN_FORM_ID_COLUMN,
            MODULES_COLUMN,
            BANNER_POSITION_COLUMN,
            CREATED_AT_COLUMN,
            RESET_DURATION_COLUMN,
            LAST_MODIFIED_AT_COLUMN
        )
    }

    companion object {
        private const val TABLE_NAME = "defaultevents"
        private const val DROP_TABLE = "DROP TABLE IF EXISTS %s"
        private const val CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS %s (%s VARCHAR PRIMARY KEY, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s INTEGER DEFAULT 0, %s VARCHAR);"
        private const val ID_COLUMN = "id"
        private const val TARGETING_ID_COLUMN = "targetingId"
        private const val CAMPAIGN_ID_COLUMN = "campaignId"
        private const val CAMPAIGN_FORM_ID_COLUMN = "campaignFormId"
        /**
         * Holds JSON array text that UpdatePercentageFlowCollector parses and rewrites in place.
         */
        private const val MODULES_COLUMN = "modules"
        private const val BANNER_POSITION_COLUMN = "bannerPosition"
        private const val CREATED_AT_COLUMN = "createdAt"
        private const val RESET_DURATION_COLUMN = "resetDuration"
        private const val LAST_MODIFIED_AT_COLUMN = "lastModifiedAt"
    }
}
