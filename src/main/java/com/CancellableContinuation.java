package com;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A coroutine continuation that can register cancellation handlers, resume directly or through an
 * idempotency-keyed try, and expose its context.
 */
public interface CancellableContinuation<R> {

    void invokeOnCancellation(@NotNull CancellationHandler handler);

    void resume(@Nullable Object value);

    boolean tryResume(@NotNull Object value, @Nullable Object idempotent);

    @NotNull
    CoroutineContext getContext();
}
