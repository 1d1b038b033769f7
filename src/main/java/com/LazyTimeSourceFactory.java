/*
 * Shared function object that, on each invoke, builds a new TimeSource from the long that
 * TimeUtils.of returns for a fixed code.
 */
package com;

import kotlin.jvm.functions.Function0;

public final class LazyTimeSourceFactory implements Function0 {
    public static final LazyTimeSourceFactory INSTANCE = new LazyTimeSourceFactory();

    @Override
    public final Object invoke() {
        int code = 1308617531;
        long res = TimeUtils.of(code);
        return new TimeSource(res);
    }
}
