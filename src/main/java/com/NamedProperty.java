/*
 * Describes a named property: its name is copied from the PropertyInfo descriptor, and it keeps
 * that descriptor and an optional default value.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NamedProperty<Target, Type>
        extends PropertyDescriptorBase<Target, Type> {
    @NotNull
    public final String name;
    @NotNull
    public final PropertyInfo descriptor;

    @Nullable
    public final Type defaultValue;

    public NamedProperty(PropertyInfo descriptor, PropertyValue defaultValue, int mask) {

        // Bit 4 of the mask marks an omitted default value
        if ((mask & 4) != 0) {
            // With that bit set the passed default is discarded, so getDefaultValue returns null;
            // mask 6 drops it, mask 3 keeps it.
            defaultValue = null;
        }

        this.name = descriptor.name;
        this.descriptor = descriptor;
        this.defaultValue = (Type) defaultValue;
    }

    @Override
    @Nullable
    public final Type getDefaultValue() {
        return this.defaultValue;
    }

    @Override
    @NotNull
    public final PropertyAccessor<Target, Type> getDescriptor() {
        return this.descriptor;
    }

    @Override
    @Nullable
    public final TargetMetadata<Target> getTargetMetadata() {
        // No target metadata is ever attached.
        return null;
    }

    @Override
    @NotNull
    public final String getName() {
        return this.name;
    }
}
