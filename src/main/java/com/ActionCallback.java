/*
 * Runs one of two actions chosen by variant, each returning Unit. Variant 0 copies an Animatable's
 * current float into the target's animated value, and any other variant registers a HomeTabRoute
 * built from the target on a route registry builder.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionCallback implements Function1 {
    public final int variant;
    public final Object target;

    /**
     * The target and the argument later passed to invoke must have the types that the chosen
     * variant casts to, or invoke throws ClassCastException.
     */
    public ActionCallback(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                LegacyTimerResult timerResult = (LegacyTimerResult) this.target;
                float floatValue = ((Number) ((Animatable) obj).getValue()).floatValue();
                ((AnimatableValue) timerResult.animatedValue).setFloatValue(floatValue);
                return Unit.INSTANCE;
            default:
                HomeCacheResolver homeCacheResolver = (HomeCacheResolver) this.target;
                RouteRegistry.Builder builder = (RouteRegistry.Builder) obj;
                builder.register((Event[]) new RouteAction[]{new HomeTabRoute(homeCacheResolver)});
                return Unit.INSTANCE;
        }
    }
}
