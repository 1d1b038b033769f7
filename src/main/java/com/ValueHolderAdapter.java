/*
 * Adapts a FloatHolder to AnimatableFloatProperty under the name "FloatValueHolder". Both
 * accessors ignore the target and read or write holder.value, so a null target works.
 */
package com;

public final class ValueHolderAdapter extends AnimatableFloatProperty<Object> {
    public final FloatHolder holder;

    public ValueHolderAdapter(FloatHolder holder) {
        super("FloatValueHolder");
        this.holder = holder;
    }

    @Override
    public final float getValue(Object obj) {
        return this.holder.value;
    }

    @Override
    public final void setValue(Object obj, float value) {
        this.holder.value = value;
    }
}
