/*
 * Base holder for an animated value: a fixed Float default value plus a replaceable, non-null
 * easing curve.
 */
package com;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractAnimatedValue<T> {
    public final Float defaultValue;
    @NotNull
    public EasingCurve interpolator;

    public AbstractAnimatedValue(Float valueTo, EasingCurve interpolator) {
        this.defaultValue = valueTo;
        this.interpolator = interpolator;
    }
}
