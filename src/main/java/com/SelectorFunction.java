/*
 * Function with two behaviours chosen by variant: 0 rebuilds a packed size value, and any other
 * value returns an Account's id.
 */
package com;

import kotlin.jvm.functions.Function1;

public final class SelectorFunction implements Function1 {
    public final int variant;

    public SelectorFunction(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (variant) {
            case 0:
                long j = ((PackedSize) obj).value;
                // Math.round(0) is 0, so the upper 32 bits become 0 and only the lower 32 bits of
                // the packed size are kept.
                return new OffsetMathKt(j & 0xffffffffL | (((Math.round(0) & 4294967295L) | (0 << 32)) << 32));
            default:
                return ((Account) obj).id;
        }
    }
}
