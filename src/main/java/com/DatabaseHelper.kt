/*
 * Opens the SQLite database at schema version 10 and hands table setup to an ordered list of
 * schema hooks. On create, each hook creates its tables. On upgrade and downgrade, each hook runs
 * its upgrade step whatever the version numbers are. Every callback calls the hooks in list order
 * and awaits each hook's result.
 */
package com

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

@Suppress("SpellCheckingInspection")
class DatabaseHelper(context: Context) :
    SQLiteOpenHelper(context, "lorrovia.db", null, 10) {
    /**
     * All three callbacks walk this list in order, so a hook that needs another hook's tables must
     * come after it.
     */
    val migrations: List<DatabaseSchemaHooks> =
        listOf(
            GeoSchema(),
            RemoteConfigSchema(),
            SurveysSchema(),
            UserSchema(),
            DefaultEventsSchema(),
            FeedbackSchema(),
            PinnedResultSchema()
        )

    override fun onCreate(db: SQLiteDatabase?) {
        runBlockingTask {
            // A null database ends the task before any hook runs.
            db ?: return@runBlockingTask

            migrations.forEach {
                it.createTables(db).awaitValue()
            }
        }
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        runBlockingTask {
            db ?: return@runBlockingTask

            // The old and new version numbers are not passed on, so each hook decides for itself
            // what to change.
            migrations.forEach {
                it.upgradeTables(db).awaitValue()
            }
        }
    }

    // Downgrades run the same migration step as upgrades.
    override fun onDowngrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        runBlockingTask {
            db ?: return@runBlockingTask

            migrations.forEach {
                it.upgradeTables(db).awaitValue()
            }
        }
    }
}
