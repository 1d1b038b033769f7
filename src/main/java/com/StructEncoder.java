/*
 * Contract for writing the elements of a structured value, one call per element, each identified
 * by a descriptor and an element index. Boolean, double, float, int, long and string writes, along
 * with beginStructure, take an EncodingDescriptor. Byte, char and short writes, along with
 * beginCollection, take a CompactDescriptor. Serializable elements are written through a supplied
 * ValueSerializer, which has a nullable variant.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StructEncoder {
    void beginStructure(@NotNull EncodingDescriptor descriptor);

    /**
     * Returns the ElementEncoder that is used for writing the collection at this index.
     */
    @NotNull
    ElementEncoder beginCollection(@NotNull CompactDescriptor descriptor, int index);

    void encodeBoolean(@NotNull EncodingDescriptor descriptor, int index, boolean value);

    void encodeByte(@NotNull CompactDescriptor descriptor, int index, byte value);

    void encodeChar(@NotNull CompactDescriptor descriptor, int index, char value);

    void encodeDouble(@NotNull EncodingDescriptor descriptor, int index, double value);

    void encodeFloat(@NotNull EncodingDescriptor descriptor, int index, float value);

    /**
     * The argument order here is index, value, descriptor, unlike most other writes, which take
     * the descriptor first.
     */
    void encodeInt(int index, int value, @NotNull EncodingDescriptor descriptor);

    void encodeLong(int index, long value, @NotNull EncodingDescriptor descriptor);

    <T> void encodeNullableSerializableElement(@NotNull EncodingDescriptor descriptor, int index, @NotNull ValueSerializer<? super T> serializer, @Nullable T value);

    <T> void encodeSerializableElement(@NotNull EncodingDescriptor descriptor, int index, @NotNull ValueSerializer<? super T> serializer, T value);

    void encodeShort(@NotNull CompactDescriptor descriptor, int index, short value);

    void encodeString(@NotNull EncodingDescriptor descriptor, int index, @NotNull String value);

    /**
     * Returns true unless an implementation overrides it.
     */
    default boolean encodeDefaults() {
        return true;
    }
}
