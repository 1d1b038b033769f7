package com;

import android.os.Build;

public final class PendingIntentFlags {
    // PendingIntent.FLAG_MUTABLE on API 31+, no flag before
    public static final int mutableFlag;

    static {
        // Equals 1 << 25. Zero leaves flag ORs unchanged on older devices.
        int sdk = Build.VERSION.SDK_INT >= 31 ? 33554432 : 0;
        mutableFlag = sdk;
    }

}
