/*
 * Two-argument function that returns the first argument unless it is null, and the second
 * otherwise; the shared INSTANCE is built with arity 2.
 */
package com;

import kotlin.jvm.functions.Function2;

public final class FirstNonNull extends fia<Object> implements Function2<Object, Object, Object> {
    public static final FirstNonNull INSTANCE = new FirstNonNull(2);

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return obj == null ? obj2 : obj;
    }

    public FirstNonNull(int i) {
        super(i);
    }
}
