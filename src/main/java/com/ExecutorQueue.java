/*
 * Pairs an executor with its own LinkedQueue, created per instance; the constructor takes an
 * ExecutorService but keeps it typed as a plain Executor.
 */
package com;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ExecutorQueue {
    public final Executor executor;
    public final LinkedQueue queue = new LinkedQueue<>();
    public ExecutorQueue(ExecutorService executor) {
        this.executor = executor;
    }
}
