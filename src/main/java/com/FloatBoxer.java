/*
 * Maps a boxed Float to a SingleFloatVector; a null input throws NullPointerException on unboxing.
 */
package com;

import kotlin.jvm.functions.Function1;

public final class FloatBoxer implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return new SingleFloatVector(((Float) obj).floatValue());
    }
}
