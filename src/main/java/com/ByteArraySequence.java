/*
 * Byte sequence backed directly by a caller-supplied array: reads index into it, size is its
 * length, and writeTo passes the whole array to the sink. Equality with another array-backed
 * sequence checks the cached hashes and then the bytes, and partialHash folds bytes into a running
 * hash with multiplier 31.
 */
package com;

import java.io.IOException;
import java.nio.charset.Charset;

public class ByteArraySequence extends FlatByteSequence {
    public final byte[] bytes;

    public ByteArraySequence(byte[] bArr) {
        // getClass() makes a null array fail here with a NullPointerException; the array is stored
        // without copying, so later writes to it change this sequence.
        bArr.getClass();
        this.bytes = bArr;
    }

    @Override
    public byte internalByteAt(int i) {
        return this.bytes[i];
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // A different size or a non-ByteSequence gives false; two empty sequences are always
        // equal.
        if (!(obj instanceof ByteSequence) || size() != ((ByteSequence) obj).size()) {
            return false;
        }
        if (size() == 0) {
            return true;
        }
        if (obj instanceof ByteArraySequence) {
            ByteArraySequence other = (ByteArraySequence) obj;
            int i = this.hash;
            int i2 = other.hash;
            // A zero hash on either side forces the byte-by-byte scan; two nonzero hashes that
            // differ return false without scanning.
            if (i == 0 || i2 == 0 || i == i2) {
                int size = size();
                if (size <= other.size()) {
                    if (size <= other.size()) {
                        byte[] bArr = other.bytes;
                        int i3 = 0;
                        int i4 = 0;
                        while (i3 < size) {
                            if (this.bytes[i3] != bArr[i4]) {
                                return false;
                            }
                            i3++;
                            i4++;
                        }
                        return true;
                    }
                    Exceptions.throwIndexError(IndexMessages.format("Ran off end of other: 0, ", size, other.size(), ", "));
                } else {
                    ThrowHelpers.throwLengthTooLarge(size, size());
                }
            }
            return false;
        }
        // Other ByteSequence kinds decide through their own equals, called with this as the
        // argument.
        return obj.equals(this);
    }

    @Override
    public byte byteAt(int i) {
        return this.bytes[i];
    }

    @Override
    public int size() {
        return this.bytes.length;
    }

    @Override
    public final int partialHash(int h, int i) {
        Charset charset = ByteEncoding.UTF_8;
        int i2 = h;
        // Example: h=1 over bytes {2,3} gives 1*31+2=33, then 33*31+3=1026; bytes are signed, so
        // 0xFF adds -1.
        for (int i3 = 0; i3 < i; i3++) {
            i2 = (i2 * 31) + this.bytes[i3];
        }
        return i2;
    }

    @Override
    public final ByteArraySequence substring() {
        int p = ByteSequence.checkRange(0, 47, size());
        // A zero result from checkRange yields the shared EMPTY sequence instead of a new slice.
        if (p == 0) {
            return ByteSequence.EMPTY;
        }
        return new SlicedByteSequence(this.bytes, p);
    }

    @Override
    public final void writeTo(ByteSink outputStream) throws IOException {
        int size = size();
        outputStream.write(this.bytes, size);
    }
}
