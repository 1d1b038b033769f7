/*
 * A linked segment of semaphore slots, each held as an atomic reference in an array sized by
 * SemaphoreKt.segmentSize. slotCount reports that same count.
 */
package com;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SemaphoreSegment extends LinkedSegment<SemaphoreSegment> {
    public final AtomicReferenceArray slots;

    public SemaphoreSegment(final long id, @Nullable final SemaphoreSegment semaphoreSegment, final int pointers) {
        super(id, semaphoreSegment, pointers);
        this.slots = new AtomicReferenceArray(SemaphoreKt.segmentSize);
    }

    @Override
    public final int slotCount() {
        return SemaphoreKt.segmentSize;
    }

    @Override
    public final void onCancellation(final int index, @NotNull final CoroutineContext coroutineContext) {
        // The slot is overwritten with the shared cancelled marker first, so the marker is in
        // place before onSlotCleaned runs.
        this.slots.set(index, SemaphoreKt.cancelled);
        onSlotCleaned();
    }

    @NotNull
    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + this.id + ", hashCode=" + hashCode() + ']';
    }
}
