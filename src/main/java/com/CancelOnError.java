/*
 * Turns a failure callback into cancellation. When invoked with a non-null Throwable, it cancels
 * the held job with a CancellationException that carries that throwable's message; a null argument
 * leaves the job untouched.
 */
package com;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CancelOnError implements Function1 {
    public final CancellableJob job;

    public CancelOnError(CancellableJob scope) {
        this.job = scope;
    }

    @Override
    public final Object invoke(Object o) {
        Throwable th = (Throwable) o;
        if (th != null) {
            this.job.cancel(new CancellationException(th.getMessage()));
        }
        return Unit.INSTANCE;
    }
}
