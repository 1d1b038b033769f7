/*
 * Adapts one Function1 to three actions selected by kind: storing a String into a MutableValue
 * target, storing a Boolean into it, or placing a Placeable target at offset 0,0. Every action
 * returns Unit.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LambdaAdapter implements Function1 {
    public final int kind;
    public final Object target;

    @Override
    public final Object invoke(Object value) {
        final Unit result;

        switch (kind) {
            case 0:
                ((MutableValue) target).setValue((String) value);
                result = Unit.INSTANCE;
                break;
            case 1:
                final Boolean flag = (Boolean) value;
                // The unboxing call makes a null value throw NullPointerException before anything
                // is stored.
                flag.booleanValue();
                ((MutableValue) target).setValue(flag);
                result = Unit.INSTANCE;
                break;
            default:
                // Any kind other than 0 or 1 lands here, so target must then be a Placeable.
                Placeable.PlacementScope placementScope = (Placeable.PlacementScope) value;
                Placeable.PlacementScope.placeSimple(placementScope, (Placeable) target, 0, 0);
                result = Unit.INSTANCE;
        }

        return result;
    }

    public LambdaAdapter(Object obj, int adaptedInterfaceIndexNumber) {
        this.kind = adaptedInterfaceIndexNumber;
        this.target = obj;
    }
}
