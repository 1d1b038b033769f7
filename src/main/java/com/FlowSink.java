/*
 * Adapter that lets a suspended continuation act as a SegmentWaiter: emit passes the queue segment
 * and slot index straight to the continuation's onCancellation.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class FlowSink<E> implements SegmentWaiter {
    @NotNull
    public final SuspendedContinuation<ChannelOutcome<? extends E>> delegate;

    public FlowSink(@NotNull SuspendedContinuation<? super ChannelOutcome<? extends E>> continuation) {
        // The unchecked cast only changes the generic type, and nothing is checked at runtime.
        this.delegate = (SuspendedContinuation<ChannelOutcome<? extends E>>) (SuspendedContinuation) continuation;
    }

    @Override
    public final void emit(@NotNull QueueSegment<?> segment, int index) {
        this.delegate.onCancellation(segment, index);
    }
}
