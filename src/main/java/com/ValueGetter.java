/*
 * Function that reads the value field of an Account argument; any other type fails the cast.
 */
package com;

import kotlin.jvm.functions.Function1;

public final class ValueGetter implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return ((Account) obj).value;
    }
}
