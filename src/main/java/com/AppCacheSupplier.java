/*
 * A no-argument function that, on every invoke, calls StreamUtils.create with the captured Context
 * and ImageConfig.DEFAULT and returns that result.
 */
package com;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class AppCacheSupplier extends LambdaBase implements Function0 {
    public final Context context;

    public AppCacheSupplier(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public final Object invoke() {
        return StreamUtils.create(this.context, ImageConfig.DEFAULT);
    }
}
