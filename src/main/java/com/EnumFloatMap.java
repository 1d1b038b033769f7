/*
 * Stores floats in insertion order alongside the keys added; duplicate keys are appended again
 * rather than replaced.
 */
package com;

import java.util.ArrayList;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class EnumFloatMap<T> {

    @NotNull
    public final ArrayList keys = new ArrayList();

    @NotNull
    public float[] values;

    {
        float[] fArr = new float[5];
        for (int i = 0; i < 5; i++) {
            fArr[i] = Float.NaN;
        }
        this.values = fArr;
    }

    public final void put(Enum key, float value) {
        this.keys.add(key);
        float[] fArr = this.values;
        if (fArr.length < this.keys.size()) {
            // Grows to key count plus 2. For example, the sixth put grows length 5 to 8, and the
            // new tail slots hold 0.0, not NaN.
            this.values = Arrays.copyOf(fArr, this.keys.size() + 2);
        }
        this.values[this.keys.size() - 1] = value;
    }
}
