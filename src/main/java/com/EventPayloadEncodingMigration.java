/*
 * Migration step that adds a nullable TEXT column payload_encoding to the events table; SQLite
 * fills existing rows with NULL.
 */
package com;

import android.database.sqlite.SQLiteDatabase;

public final class EventPayloadEncodingMigration implements DbMigrations.Step {
    @Override
    public final void apply(SQLiteDatabase db) {
        // SQLite rejects adding a column that already exists, so this step must run only once per
        // database.
        db.execSQL("ALTER TABLE events ADD COLUMN payload_encoding TEXT");
    }
}
