/*
 * Groups several unrelated hooks: the SoC model from Build, a(Context) forwarded to s0.a, a
 * completion callback that sets field m of class c on success, and a string lookup with format
 * arguments through a composer.
 */
package com;

import android.content.Context;
import android.os.Build;

import java.util.Arrays;

public final class PlatformInitializer implements FeatureManager.Callback, io.sentry.android.core.util.a.a_2 {
    public static String getSocModel() {
        return Build.SOC_MODEL;
    }

    @Override
    public Object a(Context context) {
        return io.sentry.android.core.s0.a(context);
    }

    @Override
    public void onCompleted(boolean z) {
        if (z) {
            com.facebook.c.m = true;
        } else {
            com.facebook.c sdk = com.facebook.c.a_4;
        }
    }

    /**
     * Keeps the first count arguments and pads with null if count is larger than args.length;
     * three args with count 2 keep two. H is called on the composer after the string is resolved.
     */
    public static String stringResourceWithArgs(Object[] args, int count, int resId, androidx.compose.runtime.a composer) {
        Object[] formatArgs = Arrays.copyOf(args, count);
        String result = StringResolver.resolve(resId, formatArgs, composer);
        composer.H();
        return result;
    }
}
