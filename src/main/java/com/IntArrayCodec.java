/*
 * Codec for int arrays built on PrimitiveArrayCodec. Reading grows an IntArrayBuilder one element
 * at a time, writing encodes each int with its index, and DEFAULT pairs the codec with the shared
 * IntCodec.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class IntArrayCodec extends PrimitiveArrayCodec {
    @NotNull
    public static final IntArrayCodec DEFAULT = new IntArrayCodec(IntCodec.INSTANCE);

    @Override
    public final int collectionSize(Object value) {
        return ((int[]) value).length;
    }

    @Override
    public final void readElement(ValueAccessor accessor, int index, Object target) {
        IntArrayBuilder buffer = (IntArrayBuilder) target;
        int value = accessor.getInt(descriptor, index);
        buffer.getClass();
        // Space is ensured before the write, so a full buffer grows instead of overflowing its
        // array.
        PrimitiveArrayBuilder.ensureSpace(buffer);
        // Stores at the current position and then advances it, so elements are appended in read
        // order.
        buffer.values[buffer.position++] = value;
    }

    @Override
    public final Object toBuilder(Object value) {
        int[] ints = (int[]) value;
        IntArrayBuilder buffer = new IntArrayBuilder();
        buffer.values = ints;
        // Starting at the array length means elements read later are appended after the existing
        // ones; ensureCapacity(10) is then requested.
        buffer.position = ints.length;
        buffer.ensureCapacity(10);
        return buffer;
    }

    @Override
    public final Object empty() {
        return new int[0];
    }

    @Override
    public final void writeContent(StructEncoder output, Object value, int size) {
        int[] ints = (int[]) value;
        // Only the first size elements are written, each tagged with its index; for size 0 nothing
        // is encoded.
        for (int index = 0; index < size; index++) {
            ElementDescriptor descriptor = this.descriptor;
            output.encodeInt(index, ints[index], descriptor);
        }
    }

    public IntArrayCodec(KSerializer serializer) {
        super(serializer);
    }
}
