/*
 * Wraps an OutputBuffer and forwards every write to it, while tracking how many bytes were written
 * and how much of the starting limit is left.
 */
package com;

public final class CountingByteSink implements ByteSink {
    public final OutputBuffer sink;
    public int remaining;
    public int bytesWritten;

    public CountingByteSink(OutputBuffer sink, int remaining) {
        super();
        this.sink = sink;
        this.remaining = remaining;
    }

    @Override
    public int remaining() {
        return remaining;
    }

    @Override
    public void writeByte(byte b) {
        sink.writeByte(b);
        // Both counters move by the same amount, so remaining plus bytesWritten always equals the
        // starting limit; e.g. a limit of 10 and a 4-byte write leave 6 and 4.
        remaining = remaining - 1;
        bytesWritten = bytesWritten + 1;
    }

    @Override
    public int bytesWritten() {
        return bytesWritten;
    }

    @Override
    public void write(byte[] bytes, int offset, int length) {
        sink.write(bytes, offset, length);
        remaining = remaining - length;
        bytesWritten = bytesWritten + length;
    }
}
