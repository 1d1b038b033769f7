/*
 * Implements three callback interfaces: a reads the app's PackageInfo, apply returns field a of an
 * io.grpc o0.h, and b registers three tf7 handlers.
 */
package com;

import android.content.Context;

public final class CrashReporterSetup implements tf7.a, ub8, io.sentry.android.core.util.a.a_2 {

    @Override
    public Object a(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable unused) {
            return null;
        }
    }

    @Override
    public Object apply(Object obj) {
        return ((io.grpc.internal.o0.h) obj).a;
    }

    @Override
    public void b(boolean enabled) {
        com.facebook.c instance = com.facebook.c.a_4;
        // Registration happens only when enabled is true and com.facebook.k.c() returns true;
        // otherwise b does nothing.
        if (enabled && com.facebook.k.c()) {
            tf7.a(new iw3(), tf7.b.CrashReport);
            tf7.a(new ix9(), tf7.b.ErrorReport);
            tf7.a(new jx9(), tf7.b.AnrReport);
        }
    }
}
