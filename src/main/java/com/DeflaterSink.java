/*
 * Compresses bytes written into it with a java.util.zip.Deflater and writes the output to a
 * buffered sink. write() feeds source segments to the deflater without copying them, and deflate()
 * drains the compressed output into the buffer's writable segments. flush() forces a sync flush
 * downstream, and close() finishes the stream, ends the deflater and closes the sink. The closed
 * flag keeps that shutdown from running twice.
 */
package com;

import java.io.IOException;
import java.util.zip.Deflater;

import org.jetbrains.annotations.NotNull;

public final class DeflaterSink implements ByteSink {

    @NotNull
    public final BufferedByteSink sink;
    @NotNull
    public final Deflater deflater;
    public boolean closed;

    public DeflaterSink(@NotNull SegmentBuffer sink, @NotNull Deflater deflater) {
        BufferedByteSink bufferedSrcSink = new BufferedByteSink(sink);
        this.sink = bufferedSrcSink;
        this.deflater = deflater;
    }

    @Override
    public void write(@NotNull SegmentBuffer source, long byteCount) throws IOException {
        // Throws if byteCount is negative or larger than what the source holds.
        ByteChecks.checkOffsetAndCount(source.size, 0L, byteCount);
        Deflater deflater;
        while (true) {
            if (byteCount <= 0) {
                deflater = this.deflater;
                break;
            } else {
                Segment segment = source.head;
                int toWrite = (int) Math.min(byteCount, segment.limit - segment.pos);
                deflater = this.deflater;
                // The deflater reads straight from the segment's array. That is why deflate must
                // consume the input before the segment is advanced and recycled below.
                deflater.setInput(segment.data, segment.pos, toWrite);
                deflate(false);
                source.size -= toWrite;
                segment.pos += toWrite;
                // Fully consumed head segments are unlinked and returned to the pool, so that
                // source.head always points at unread data.
                if (segment.pos == segment.limit) {
                    source.head = segment.pop();
                    SegmentPool.recycle(segment);
                }
                byteCount -= toWrite;
            }
        }
        // A zero-length input clears the deflater's reference to the last segment array, which may
        // already be recycled.
        deflater.setInput(Transition.emptyBytes, 0, 0);
    }

    public final void deflate(boolean flushData) {
        try {
            BufferedByteSink sink = this.sink;
            SegmentBuffer buffer = sink.buffer;
            while (true) {
                // Output goes into the buffer's tail segment, and a new segment is taken when it
                // has no free room.
                Segment segment = buffer.writableSegment(1);
                byte[] data = segment.data;
                int offset = segment.limit;
                Deflater deflater = this.deflater;
                int written;
                try {
                    if (flushData) {
                        // Mode 2 is Deflater.SYNC_FLUSH, which pushes out all pending compressed
                        // data so the receiver can decode everything written so far. The room is
                        // 8192 - offset because segments hold 8192 bytes.
                        written = deflater.deflate(data, offset, 8192 - offset, 2);
                    } else {
                        written = deflater.deflate(data, offset, 8192 - offset);
                    }
                } catch (NullPointerException npe) {
                    // An ended Deflater throws NullPointerException on use, and this turns it into
                    // an IOException.
                    throw new IOException("Deflater already closed", npe);
                }
                // Each chunk produced grows the segment and the buffer's size, and full segments
                // are emitted downstream before the loop tries again.
                if (written > 0) {
                    segment.limit += written;
                    buffer.size += written;
                    sink.emitCompleteSegments();
                    continue;
                }
                if (deflater.needsInput()) {
                    // Once input is exhausted, a tail segment that got no output is removed so
                    // that no empty segment stays in the buffer.
                    if (segment.pos == segment.limit) {
                        buffer.head = segment.pop();
                        SegmentPool.recycle(segment);
                    }
                    return;
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public void close() throws IOException {
        try {
            Deflater deflater = this.deflater;
            if (!this.closed) {
                Throwable th = null;
                // Each of the three steps runs even if an earlier one failed. Only the first
                // throwable is kept, and it is rethrown once all three are done.
                try {
                    deflater.finish();
                    // After finish(), this pass writes the remaining compressed data and the
                    // stream trailer.
                    deflate(false);
                    th = null;
                } catch (Throwable th2) {
                    th = th2;
                }
                try {
                    deflater.end();
                } catch (Throwable th3) {
                    if (th == null) {
                        th = th3;
                    }
                }
                try {
                    this.sink.close();
                } catch (Throwable th4) {
                    if (th == null) {
                        th = th4;
                    }
                }
                // The flag is set before the rethrow, so a failed close is not retried by a second
                // call.
                this.closed = true;
                if (th != null) {
                    throw th;
                }
            }
        } catch (Throwable th5) {
            throw sneakyThrow(th5);
        }
    }

    @Override
    public void flush() throws IOException {
        deflate(true);
        this.sink.flush();
    }

    @Override
    @NotNull
    public Timeout timeout() {
        // The timeout comes from the sink wrapped inside the buffered sink.
        return this.sink.sink.timeout();
    }

    @Override
    @NotNull
    public String toString() {
        return "DeflaterSink(" + this.sink + ")";
    }

    // Rethrows any throwable without declaring it, keeping the original exception type.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
