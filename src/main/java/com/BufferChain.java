/*
 * Runs a byte stream through an ordered set of processing stages. reset rebuilds the active set
 * from the stages that report output after flushing, and snapshots each one's output buffer. drain
 * then feeds each stage from the buffer of the stage before it, the first stage reading the
 * caller's data, until a full pass changes nothing. pending and buffers share indices, so reset
 * must run before drain or isComplete once the stages change.
 */
package com;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class BufferChain {
    public final StageList<BufferStage> stages;
    public final ArrayList pending;
    public ByteBuffer[] buffers;
    public boolean finished;

    public BufferChain(StageList<BufferStage> stageList) {
        this.stages = stageList;
        this.pending = new ArrayList<>();
        this.buffers = new ByteBuffer[0];
        BufferStage.Format unset = BufferStage.Format.UNSET;
        this.finished = false;
    }

    /**
     * Flushes every stage, including those left out of pending, and clears finished, so the chain
     * can be reused for a new stream.
     */
    public final void reset() {
        this.pending.clear();
        this.finished = false;
        for (int i = 0; i < this.stages.size(); i++) {
            BufferStage bufferStage = this.stages.get(i);
            bufferStage.flush();
            if (bufferStage.hasOutput()) {
                this.pending.add(bufferStage);
            }
        }
        // buffers holds only the active stages, so an empty pending list makes lastIndex -1 and
        // drain does nothing.
        this.buffers = new ByteBuffer[this.pending.size()];
        for (int i2 = 0; i2 <= lastIndex(); i2++) {
            this.buffers[i2] = ((BufferStage) this.pending.get(i2)).output();
        }
    }

    /**
     * Index of the last stage in the chain.
     */
    public final int lastIndex() {
        return this.buffers.length - 1;
    }

    public final boolean hasPending() {
        return !this.pending.isEmpty();
    }

    /**
     * True only once finished is set, the last active stage has reached end of stream and its
     * output is fully read; at least one active stage must exist.
     */
    public final boolean isComplete() {
        return this.finished && ((BufferStage) this.pending.get(lastIndex())).isEndOfStream()
            && !this.buffers[lastIndex()].hasRemaining();
    }

    /**
     * Passes data through BufferStage chain.
     *
     * @param data to drain
     */
    public final void drain(ByteBuffer data) {
        boolean progress = true;
        while (progress) {
            progress = false;

            // A stage is fed only when its previous output is fully consumed, so an unread buffer
            // holds that stage back.
            for (int i = 0; i <= lastIndex(); i++) {
                if (!this.buffers[i].hasRemaining()) {
                    BufferStage current = (BufferStage) this.pending.get(i);
                    // An ended stage whose output is drained passes the end signal to the next
                    // stage, so the end moves down the chain.
                    if (current.isEndOfStream()) {
                        if (!this.buffers[i].hasRemaining() && i < lastIndex()) {
                            ((BufferStage) this.pending.get(i + 1)).signalEnd();
                        }
                    } else {
                        ByteBuffer input = i > 0 ? this.buffers[i - 1] : data.hasRemaining()
                            ? data : BufferStage.emptyBuffer;
                        long before = input.remaining();
                        current.feed(input);
                        this.buffers[i] = current.output();
                        // Progress means input was consumed or output appeared; for example, a
                        // stage that takes none of 10 bytes and emits nothing ends the loop.
                        progress |= (before - input.remaining()) > 0 || this.buffers[i].hasRemaining();
                    }
                }
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof BufferChain)) {
            return false;
        }

        // Equality is by the identity of each stage, in order; pending and buffers are ignored.
        StageList<BufferStage> rhs = ((BufferChain) obj).stages;
        if (this.stages.size() != rhs.size()) {
            return false;
        }

        for (int i = 0; i < this.stages.size(); i++) {
            if (this.stages.get(i) != rhs.get(i)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        return this.stages.hashCode();
    }
}
