/*
 * Decoder contract made of primitive reads plus nested and structured decoding by descriptor. A is
 * the default path, handing this decoder to a deserializer. l decodes a value that may be absent.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface it4 {
    default <T> T A(@NotNull dc5<? extends T> deserializer) {
        return deserializer.deserialize(this);
    }

    @Nullable
    default <T> T l(@NotNull dc5<? extends T> deserializer) {
        if (!deserializer.getDescriptor().b() && !p0()) {
            return null;
        }
        return A(deserializer);
    }

    byte A0();

    short N();

    @NotNull
    it4 O(@NotNull dyf descriptor);

    float P();

    double S();

    boolean V();

    char Y();

    @NotNull
    lzf a();

    @NotNull
    ap3 b_5(@NotNull dyf descriptor);

    @NotNull
    String j0();

    boolean p0();

    int r();

    long y();

    int z0(@NotNull dyf descriptor);
}
