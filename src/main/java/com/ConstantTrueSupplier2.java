/*
 * Function0 whose invoke returns Boolean.TRUE on every call.
 */
package com;

import kotlin.jvm.functions.Function0;

public final class ConstantTrueSupplier2 implements Function0 {
    @Override
    public final Object invoke() {
        Marker marker = Markers.DEFAULT;
        return Boolean.TRUE;
    }
}
