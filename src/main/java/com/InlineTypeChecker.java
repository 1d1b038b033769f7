/*
 * Recognises the descriptors of the four unsigned number serializers, held in a fixed set built
 * once when the class is initialized.
 */
package com;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class InlineTypeChecker {

    @NotNull
    public static final Set<TypeDescriptor> inlineTypes;

    static {
        UnsignedInt.Companion intCompanion = UnsignedInt.Companion;
        UnsignedLong.Companion longCompanion = UnsignedLong.Companion;
        UnsignedByte.Companion byteCompanion = UnsignedByte.Companion;
        UnsignedShort.Companion shortCompanion = UnsignedShort.Companion;
        inlineTypes = kotlin.collections.e.D(new TypeDescriptor[]{
            UnsignedIntSerializer.descriptor,
            UnsignedLongSerializer.descriptor,
            UnsignedByteSerializer.descriptor,
            UnsignedShortSerializer.descriptor
        });
    }

    public static final boolean isInlineType(@NotNull TypeDescriptor descriptor) {
        // A descriptor is accepted only when it reports isInline and is one of the four stored
        // ones, so any other inline descriptor gives false.
        return descriptor.isInline() && inlineTypes.contains(descriptor);
    }
}
