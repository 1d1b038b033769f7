/*
 * Implements both StateReader and StateWriter while holding a Delegate that may be null.
 */
package com;

import org.jetbrains.annotations.Nullable;

public final class StateHolder3 implements StateReader, StateWriter {
    @Nullable
    public final Delegate delegate;

    public StateHolder3(@Nullable Delegate delegate) {
        this.delegate = delegate;
    }
}
