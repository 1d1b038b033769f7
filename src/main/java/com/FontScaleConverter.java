/*
 * Converts font sizes between sp and dp using a piecewise-linear table of matching sp and dp
 * points, in both directions. Interpolator does the lookup: it finds the neighbouring points by
 * binary search, interpolates between them, and scales linearly past the last point. Negative
 * inputs are mirrored, and equality and hashing compare the table contents.
 */
package com;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FontScaleConverter implements FontScaling {

    @NotNull
    public final float[] fromSpValues;

    @NotNull
    public final float[] toDpValues;

    public FontScaleConverter(@NotNull float[] fromSpValues, @NotNull float[] toDpValues) {
        if (fromSpValues.length != toDpValues.length
                || fromSpValues.length == 0) {
            // Exceptions.throwIllegalArgument is expected to throw. The throw null that follows
            // only ends this path for the compiler.
            Exceptions.throwIllegalArgument("Array lengths must match and be nonzero");
            throw null;
        }
        this.fromSpValues = fromSpValues;
        this.toDpValues = toDpValues;
    }

    @Override
    public float toDp(float sp) {
        // binarySearch requires fromSpValues to be sorted ascending. toSp searches toDpValues in
        // the same way, so that array must be sorted too.
        return Interpolator.interpolate(sp, fromSpValues, toDpValues);
    }

    @Override
    public float toSp(float dp) {
        return Interpolator.interpolate(dp, toDpValues, fromSpValues);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof FontScaleConverter)) {
            return false;
        }
        FontScaleConverter that = (FontScaleConverter) o;
        float[] fromSpValues = that.fromSpValues;
        return Arrays.equals(this.fromSpValues, fromSpValues)
                && Arrays.equals(toDpValues, that.toDpValues);
    }

    @Override
    public int hashCode() {
        int result = Arrays.hashCode(fromSpValues);
        result = 31 * result + Arrays.hashCode(toDpValues);
        return result;
    }

    @NotNull
    @Override
    public String toString() {
        return "FontScaleConverter"
                + "{fromSpValues="
                + Arrays.toString(fromSpValues)
                + ", toDpValues="
                + Arrays.toString(toDpValues)
                + "}";
    }

    public static final class Interpolator {
        public static final float interpolate(float sp, float[] fromSpValues, float[] toDpValues) {
            float absSp = Math.abs(sp);
            float sign = Math.signum(sp);

            // The lookup uses the magnitude, and the sign is applied to the result, so -15 maps to
            // minus the mapping of 15.
            int i = Arrays.binarySearch(fromSpValues, absSp);
            if (i >= 0) {
                return sign * toDpValues[i];
            }

            // This turns the insertion point into the index of the largest point below absSp. For
            // table sp {8, 10, 20} and an input of 15, binarySearch returns -3 and i becomes 1.
            i = -(i + 1) - 1;

            if (i >= (fromSpValues.length - 1)) {
                float lastSp = fromSpValues[fromSpValues.length - 1];
                float lastDp = toDpValues[fromSpValues.length - 1];
                // Past the table, the ratio of the last point is extended. With last point 20 to
                // 30, an input of 40 gives 30 / 20 * 40 = 60. sp keeps its sign here, so sign is
                // not applied again.
                return lastSp == 0 ? 0 : ((lastDp / lastSp) * sp);
            }

            float fromSp;
            float toSp;
            float fromDp;
            float toDp;
            // Below the first point, the interpolation runs from (0, 0). With first point 8 to 8,
            // an input of 4 gives 4.
            if (i == -1) {
                fromSp = 0;
                toSp = fromSpValues[0];
                fromDp = 0;
                toDp = toDpValues[0];
            } else {
                fromSp = fromSpValues[i];
                toSp = fromSpValues[i + 1];
                fromDp = toDpValues[i];
                toDp = toDpValues[i + 1];
            }
            // Using the table {8, 10, 20} to {8, 12, 30} with an input of 15: the fraction is (15
            // - 10) / (20 - 10) = 0.5, so the result is 12 + 18 * 0.5 = 21. Equal neighbouring
            // points give fraction 0, which avoids dividing by zero.
            float lerpInterval = fromSp == toSp ? 0 : (absSp - fromSp) / (toSp - fromSp);
            lerpInterval = Math.max(0, Math.min(1, lerpInterval));

            float lerpedDp = fromDp + (toDp - fromDp) * lerpInterval;
            return sign * lerpedDp;
        }
    }
}
