/*
 * When run, it does not run the wrapped task itself. It hands the task to the given executor,
 * which decides the thread and the timing.
 */
package com;

import java.util.concurrent.Executor;

public final class ExecutorRunnable implements Runnable {

    public final Executor executor;
    public final Runnable runnable;

    public ExecutorRunnable(Runnable runnable, Executor executor) {
        this.executor = executor;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        this.executor.execute(this.runnable);
    }
}
