/*
 * Scheduler that does nothing: it never reports closed, discards every runnable and delay, and
 * ignores shutdown and sleep.
 */
package com;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.jetbrains.annotations.NotNull;

public final class NoOpScheduler
        implements Scheduler {
    public static final NoOpScheduler instance = new NoOpScheduler();


    @Override
    public final boolean isClosed() {
        return false;
    }

    @Override
    @NotNull
    public final Future<?> schedule(@NotNull Runnable runnable, long j) {
        // Returns a fresh FutureTask around NoOpRunnable that is not run here; the given runnable
        // is dropped.
        return new FutureTask(new NoOpRunnable());
    }

    @Override
    @NotNull
    public final Future<?> submit(@NotNull Runnable runnable) {
        return new FutureTask(new NoOpRunnable());
    }


    @Override
    public final void shutdown() {

    }

    @Override
    public final void sleep(long j) {

    }
}
