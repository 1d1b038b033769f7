/*
 * Declares a single callback that logs an event with a long value, a Bundle and two strings.
 */
package com;

import android.os.Bundle;

public interface EventLogger {
    public abstract void logEvent(long j, Bundle bundle, String str, String str2);
}
