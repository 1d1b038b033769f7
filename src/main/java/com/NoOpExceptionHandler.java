/*
 * A coroutine context element, stored under the key it is given, that handles uncaught coroutine
 * exceptions by doing nothing.
 */
package com;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class NoOpExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    /**
     * The caller's key decides which context slot this element fills.
     */
    public NoOpExceptionHandler(final CoroutineContext.Key<?> key) {
        super(key);
    }

    // Exceptions are deliberately ignored
    @Override
    public void handleException(@NotNull final CoroutineContext coroutineContext, @NotNull final Throwable t) {
    }
}
