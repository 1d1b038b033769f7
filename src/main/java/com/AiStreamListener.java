/*
 * Small adapter: the configure hook adds stream=ai to the request parameters, the error hook
 * ignores failures, and d() returns a new NumberFormatter.
 */
package com;

public final class AiStreamListener implements FailureCallback, ParameterConfigurer, io.sentry.util.l.a {
    public static int scaleAndOffset(int i, int i2, int i3, int i4) {
        // Integer math that multiplies before dividing: (3, 10, 4, 1) gives 30 / 4 = 7, plus 1 =
        // 8; an i3 of 0 throws.
        return ((i * i2) / i3) + i4;
    }

    public static ValueHolder newHolder(androidx.compose.runtime.b composer) {
        ValueHolder holder = new ValueHolder();
        composer.s(holder);
        return holder;
    }

    @Override
    public void onError(Exception exc) {
    }

    @Override
    public void onConfigure(ParamsBuilder paramsBuilder) {
        paramsBuilder.set("stream", "ai");
    }

    @Override
    public Object d() {
        return NumberFormatter.create();
    }
}
