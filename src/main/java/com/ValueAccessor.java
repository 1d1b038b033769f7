/*
 * Reads the elements of serialized structures by descriptor and index. The typed getters return
 * primitives and strings, getNested returns a Decoder, and the getOrCompute pair runs a
 * deserializer on an element, given an optional previous value. release takes the descriptor, and
 * getDescriptor returns a SerializersModule.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ValueAccessor {
    int size(@NotNull SerialDescriptor descriptor);
    boolean getBoolean(@NotNull SerialDescriptor descriptor, int index);
    /**
     * Byte, char and short reads, like getNested, take an ElementDescriptor; the other getters
     * take a SerialDescriptor.
     */
    byte getByte(@NotNull ElementDescriptor descriptor, int index);
    @NotNull
    String getString(@NotNull SerialDescriptor descriptor, int index);
    char getChar(@NotNull ElementDescriptor descriptor, int index);
    double getDouble(@NotNull SerialDescriptor descriptor, int index);
    float getFloat(@NotNull SerialDescriptor descriptor, int index);
    int getInt(@NotNull SerialDescriptor descriptor, int index);
    long getLong(@NotNull SerialDescriptor descriptor, int index);
    @NotNull
    Decoder getNested(@NotNull ElementDescriptor descriptor, int index);
    short getShort(@NotNull ElementDescriptor descriptor, int index);
    /**
     * Despite its name, this returns a SerializersModule, not a descriptor.
     */
    @NotNull
    SerializersModule getDescriptor();
    <T> T getOrCompute(@NotNull SerialDescriptor descriptor, int index, @NotNull DeserializationStrategy<? extends T> deserializer, @Nullable T previousValue);
    @Nullable
    <T> T getOrComputeNullable(@NotNull SerialDescriptor descriptor, int index, @NotNull DeserializationStrategy<? extends T> deserializer, @Nullable T previousValue);
    void release(@NotNull SerialDescriptor descriptor);

    // Reads the element without a previous value
    static Object getOrComputeDefault(ValueAccessor accessor, SerialDescriptor descriptor, int index, DeserializationStrategy deserializer) {
        // Passes null as previousValue. Because the method is static, implementations cannot
        // override this default.
        return accessor.getOrCompute(descriptor, index, deserializer, null);
    }
}
