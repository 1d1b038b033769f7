/*
 * Adapts a two-argument call to Target.get, casting the first argument to Target and the second to
 * Integer.
 */
package com;

import kotlin.jvm.functions.Function2;

public final class IntArgInvoker implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Target target = (Target) obj;
        return target.get((Integer) obj2);
    }
}
