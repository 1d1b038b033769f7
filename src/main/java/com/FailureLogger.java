/*
 * Failure callback that passes each exception to AppLog.error along with a LogMessageSupplier(2).
 */
package com;

public final class FailureLogger implements FailureCallback {

    @Override
    public void onFailure(Exception it) {
        AppLog.error(null, it, new LogMessageSupplier(2), 1);
    }
}
