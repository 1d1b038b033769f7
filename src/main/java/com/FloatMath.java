/*
 * Float helpers for cube roots and linear interpolation, plus a PathElementsMaker that forwards to
 * a method of the same name on the target through Reflection.invokeMethod.
 */
package com;

import java.util.ArrayList;
import java.util.List;

public final class FloatMath implements PathElementsMaker {
    public static final float cubeRoot(float x) {
        // Bit-level first estimate, refined by two Newton steps.
        float estimate = Float.intBitsToFloat((int) ((Float.floatToRawIntBits(x) & 0x1ffffffffL) / 3) + 709952852);
        // Each step applies r - (r - x / r²) / 3. For x = 8 and r = 2 it leaves 2 unchanged, so an
        // exact root is a fixed point.
        float refined = estimate - (estimate - x / (estimate * estimate)) * 0.33333334F;
        return refined - (refined - x / (refined * refined)) * 0.33333334F;
    }

    public static final int lerpInt(int start, float fraction, int stop) {
        // The rounded, scaled difference is added to start. For start 10, stop 20 and fraction
        // 0.25 this gives 10 + round(2.5) = 13.
        return start + (int) Math.round((double) (stop - start) * fraction);
    }

    public static final float lerp(float start, float stop, float fraction) {
        // A fraction of 0 returns start and 1 returns stop; start 2, stop 4 and fraction 0.5 give
        // 3.
        return fraction * stop + (1 - fraction) * start;
    }

    @Override
    public Object[] makePathElements(Object target, ArrayList firstList, ArrayList secondList) {
        return (Object[]) Reflection.invokeMethod(target, "makePathElements", List.class, firstList, null, List.class, secondList);
    }
}
