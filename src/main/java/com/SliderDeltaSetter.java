/*
 * Applies a requested change to the slider value, clamped to the range 0 to $max, and returns the
 * change actually applied.
 */
package com;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

public final class SliderDeltaSetter implements Function1 {
    public final FloatSlider $this_with;
    public final float $max;

    public SliderDeltaSetter(FloatSlider floatSlider, float f) {
        this.$this_with = floatSlider;
        this.$max = f;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Example: with a value of 8, a max of 10 and a delta of 5, the sum 13 is clamped to 10.
        // The slider is set to 10 and 2.0 is returned.
        float clamp = RangesKt.coerceIn(((Float) obj).floatValue() + this.$this_with.getFloatValue(), 0.0f, this.$max);
        float floatValue = clamp - this.$this_with.getFloatValue();
        this.$this_with.setFloatValue(clamp);
        return Float.valueOf(floatValue);
    }
}
