/*
 * Holds a float that can be animated. It wraps an AnimatedValue of Float and forwards animateTo
 * and reset to it. Each of those two methods returns the coroutine suspend marker unchanged when
 * the call suspends, and returns Unit otherwise.
 */
package com;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AnimatedFloat {

    @NotNull
    public static final AnimationPreset DEFAULT_SPEC;

    @NotNull
    public final AnimatedValue<Float, AnimVector> animatable;

    static {
        SpringConfig springConfig = new SpringConfig(2);
        EasingCurve easing = new EasingCurve();
        // DEFAULT_SPEC is built once when the class loads, from an easing curve and a spring
        // config, and is shared by all callers.
        DEFAULT_SPEC = new AnimationPreset(easing, springConfig);
    }

    public AnimatedFloat(AnimatedValue<Float, AnimVector> animatable) {
        this.animatable = animatable;
    }

    public AnimatedFloat() {
        // With no argument, the value starts at 0f and FloatConverter converts between Float and
        // AnimVector.
        this(new AnimatedValue<Float, AnimVector>(Float.valueOf(0.0f), FloatConverter.INSTANCE, null, 12));
    }

    @Nullable
    public final Object animateTo(float f, @NotNull SuspendBlock block) {
        Object f2 = animatable.moveTo(block, new Float(f));
        // The suspend marker must be passed back as it is, so the calling coroutine can resume
        // later; any other result becomes Unit.
        if (f2 == SuspendSignal.COROUTINE_SUSPENDED) {
            return f2;
        }
        return Unit.INSTANCE;
    }

    public final float getValue() {
        // The stored value is read through Number, so any boxed numeric value yields its float.
        return ((Number) animatable.getValue()).floatValue();
    }

    public final boolean isRunning() {
        return animatable.isRunning();
    }

    @Nullable
    public final Object reset(@NotNull SuspendContinuation continuation) {
        // Reset animates back to 0f with default settings, using the same suspend-or-Unit return
        // rule as animateTo.
        Object c = AnimatedValue.animateToWithDefaults(animatable, new Float(0.0f), null, null, continuation, 14);
        if (c == SuspendSignal.COROUTINE_SUSPENDED) {
            return c;
        }
        return Unit.INSTANCE;
    }
}
