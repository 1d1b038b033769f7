/*
 * Builds ShaderBrush gradients, packing each start and end point into a long with the first
 * float's raw bits in the high 32 bits and the second float's bits in the low 32. Subclasses
 * supply applyTo.
 */
package com;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public abstract class Brush {

    public abstract void applyTo(float f, long j, @NotNull Paint paint);

    public static final class GradientFactory {
        public static ShaderBrush linearGradient(Pair[] pairArr, float start, float end) {
            Pair[] pairArr2 = Arrays.copyOf(pairArr, pairArr.length);
            // The second float is 0f, whose raw bits are zero, so the low half stays empty; a
            // start of 10f gives 0x4120000000000000.
            long offset = (long) Float.floatToRawIntBits(start) << 32 | Float.floatToRawIntBits(0.0F) & 0xffffffffL;
            long endOffset = (long) Float.floatToRawIntBits(end) << 32 | Float.floatToRawIntBits(0.0F) & 0xffffffffL;
            ArrayList arrayList = new ArrayList(pairArr2.length);
            int i2 = 0;
            for (int i = 0; i < pairArr2.length; i++) {
                // Each pair's second element must be a TimeSource, and its value is copied into a
                // new TimeSource, keeping pair order.
                arrayList.add(new TimeSource(((TimeSource) pairArr2[i].getSecond()).value));
            }
            ArrayList arrayList2 = new ArrayList(pairArr2.length);
            for (; i2 < pairArr2.length; i2++) {
                // Each pair's first element must be a Number, and its float value goes into the
                // second list, so both lists share length and index order.
                arrayList2.add(Float.valueOf(((Number) pairArr2[i2].getFirst()).floatValue()));
            }
            return new ShaderBrush(arrayList, arrayList2, offset, endOffset, 0);
        }

        public static ShaderBrush verticalGradient(List list) {
            // The start packs 0f and 0f, all zero bits. The end packs 0f high and positive
            // infinity low. The caller's list is passed through with null in place of the second
            // list.
            long startOffset = (long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(0.0F) & 0xffffffffL;
            long endOffset = (long) Float.floatToRawIntBits(0.0F) << 32
                    | Float.floatToRawIntBits(Float.POSITIVE_INFINITY) & 0xffffffffL;
            return new ShaderBrush(list, null, startOffset, endOffset, 0);
        }
    }
}
