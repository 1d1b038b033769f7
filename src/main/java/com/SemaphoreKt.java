/*
 * Shared constants for a semaphore: four NamedMarker objects, each a distinct identity value, plus
 * two tuning values read through SystemProps.getInt. Those two values default to 100 spin cycles
 * and a segment size of 16.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class SemaphoreKt {
    public static final int maxSpinCycles = SystemProps.getInt("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 12);
    @NotNull
    public static final NamedMarker permit = new NamedMarker("PERMIT");
    @NotNull
    public static final NamedMarker taken = new NamedMarker("TAKEN");
    @NotNull
    public static final NamedMarker broken = new NamedMarker("BROKEN");
    @NotNull
    public static final NamedMarker cancelled = new NamedMarker("CANCELLED");
    public static final int segmentSize = SystemProps.getInt("kotlinx.coroutines.semaphore.segmentSize", 16, 12);
}
