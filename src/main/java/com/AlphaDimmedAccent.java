/*
 * Function mapping a UiColors to contentPrimary passed through withAlpha at 0.2, wrapped in a
 * TimeSource; IconDelegates uses it for Info24.
 */
package com;

import kotlin.jvm.functions.Function1;

public final class AlphaDimmedAccent implements Function1 {

    public static final AlphaDimmedAccent INSTANCE = new AlphaDimmedAccent();

    @Override
    public final Object invoke(Object obj) {
        long j = TimeSource.withAlpha(((UiColors) obj).contentPrimary, 0.2f);
        return new TimeSource(j);
    }
}
