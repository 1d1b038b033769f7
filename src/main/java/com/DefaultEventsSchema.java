/*
 * Defines the SQLite schema for the defaultevents table, and hands both creating and upgrading to
 * SchemaHelper through action objects that hold a reference to this schema.
 */
package com;

import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class DefaultEventsSchema implements DatabaseSchemaHooks {
    @NotNull
    @Override
    public final FlowBuilder createTables(@NotNull SQLiteDatabase database) {
        return SchemaHelper.execute(database, new DefaultEventsCreateAction(this));
    }

    @NotNull
    public final String createTableSql() {
        // The ten arguments fill the ten placeholders in order: the table name, then id as the
        // primary key, six text columns, resetDuration as an integer defaulting to 0, and
        // lastModifiedAt. IF NOT EXISTS means running it again leaves an existing table as it is.
        return String.format("CREATE TABLE IF NOT EXISTS %s (%s VARCHAR PRIMARY KEY, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s INTEGER DEFAULT 0, %s VARCHAR);", Arrays.copyOf(new Object[]{"defaultevents", "id", "targetingId", "campaignId", "campaignFormId", "modules", "bannerPosition", "createdAt", "resetDuration", "lastModifiedAt"}, 10));
    }

    @NotNull
    @Override
    public final FlowBuilder upgradeTables(@NotNull SQLiteDatabase database) {
        return SchemaHelper.execute(database, new DefaultEventsUpgradeAction(this));
    }
}
