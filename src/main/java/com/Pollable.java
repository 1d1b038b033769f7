/*
 * Source that can report readiness and be polled from a coroutine. poll takes the caller's frame
 * and may return null.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Pollable {
    boolean isReady();
    @Nullable
    Object poll(@NotNull CoroutineFrame continuation);
}
