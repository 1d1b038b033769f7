/*
 * Sets the trace counter named str to j through android.os.Trace on API 29 and later; on lower
 * levels the call does nothing.
 */
package com;

import android.os.Build;
import android.os.Trace;

import org.jetbrains.annotations.NotNull;

public final class TraceCounters {
    public static final void setTraceCounter(final long j, @NotNull String str) {
        if (Build.VERSION.SDK_INT >= 29) {
            Trace.setCounter(str, j);
        }
    }
}
