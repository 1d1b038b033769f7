/*
 * Singleton serializer for single characters. It describes itself under the Kotlin Char name and
 * delegates to the decoder's and encoder's char methods.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class CharSerializer implements ValueSerializer {

    @NotNull
    public static final CharSerializer INSTANCE = new CharSerializer();

    @NotNull
    public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.Char", PrimitiveKinds.CharKind.INSTANCE);

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        return decoder.decodeChar();
    }

    @Override
    @NotNull
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object obj) {
        // Values that are not Character throw ClassCastException here.
        encoder.encodeChar((Character) obj);
    }
}
