/*
 * Failed result that holds the Throwable and passes Integer.MAX_VALUE to the ResultBase
 * constructor.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class ThrowableResult<T> extends ResultBase<T> {

    @NotNull
    public final Throwable exception;

    public ThrowableResult(@NotNull Throwable th) {
        super(Integer.MAX_VALUE);
        this.exception = th;
    }
}
