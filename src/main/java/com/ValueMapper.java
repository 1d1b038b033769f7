package com;

import kotlin.jvm.functions.Function1;

public final class ValueMapper implements Function1 {
    public final int kind;

    public ValueMapper(int i) {
        this.kind = i;
    }

    /**
     * Kind 0 wraps the string in QueryChanged, kind 1 gives "country" for any CountryItem, and any
     * other kind packs an AnimatedOffset.
     */
    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                String string = (String) p0;
                return new SearchIntent.QueryChanged(string);
            case 1:
                CountryItem p2 = (CountryItem) p0;
                return "country";
            default:
                AnimatedOffset offset = (AnimatedOffset) p0;
                // Packs both floats into one long: x in the high bits, y in the low bits.
                long v0 = ((long) Float.floatToRawIntBits(offset.x) << 32) | (Float.floatToRawIntBits(offset.y) & 0xffffffffL);
                return new PackedOffset(v0);
        }
    }
}
