/*
 * Gives every property descriptor a toString built from its name and default value, for example
 * The field x (default value is 5).
 */
package com;

import org.jetbrains.annotations.NotNull;

public abstract class PropertyDescriptorBase<Target, Type> implements PropertyDescriptor<Target, Type> {
    @Override
    @NotNull
    public final String toString() {
        StringBuilder sb = new StringBuilder("The field ");
        sb.append(getName());
        sb.append(" (default value is ");
        sb.append(defaultValue());
        sb.append(')');
        return sb.toString();
    }
}
