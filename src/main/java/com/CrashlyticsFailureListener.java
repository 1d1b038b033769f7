/*
 * Logs any failure given to onFailure at error level with a fixed tag and message, attaching the
 * exception, and rethrows nothing.
 */
package com;

import android.util.Log;

public final class CrashlyticsFailureListener implements FailureCallback {
    @Override
    public final void onFailure(Exception exc) {
        Log.e("FirebaseCrashlytics", "Error fetching settings.", exc);
    }
}
