/*
 * Defines one int constant, ZERO, set to 0 in the static initializer.
 */
package com;

@ValueClassMarker
public final class FloatConstants {

    public static final int ZERO;

    static {
        ZERO = 0;
        Float.floatToRawIntBits(Float.NaN);
        Float.floatToRawIntBits(Float.NaN);
    }
}
