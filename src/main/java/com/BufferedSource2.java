/*
 * Extends ByteSource with buffered reads: skipping, exhaustion checks, peeking, requesting bytes
 * ahead and access to the underlying buffer.
 */
package com;

import org.jetbrains.annotations.NotNull;

public interface BufferedSource2 extends ByteSource {
    void skip(long byteCount);

    boolean isExhausted();

    @NotNull
    PeekSource peek();

    boolean request(long byteCount);

    @NotNull
    BufferedSink getBuffer();

    int readInto(int offset, int byteCount, @NotNull byte[] target);

    byte readByte();
}
