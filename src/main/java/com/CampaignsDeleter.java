/*
 * Deletes every row of the campaigns table in the given SQLite database and returns the number of
 * rows removed, boxed as an Integer.
 */
package com;

import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.functions.Function1;

public final class CampaignsDeleter extends Lambda implements Function1 {
    public static final CampaignsDeleter INSTANCE = new CampaignsDeleter(1);

    @Override
    public final Object invoke(Object obj) {
        return Integer.valueOf(((SQLiteDatabase) obj).delete("campaigns", null, null));
    }

    public CampaignsDeleter(int i) {
        super(i);
    }
}
