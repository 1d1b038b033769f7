package com;

import java.io.IOException;

public interface ByteReader {
    /**
     * Callers pass an offset and length that fit within buffer. Reading may throw IOException.
     */
    int read(byte[] buffer, int offset, int length) throws IOException;
}
