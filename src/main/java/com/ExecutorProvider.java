/*
 * Supplies a new single-thread executor wrapped in ManagedExecutor on every get, through one
 * shared provider kept in Holder.
 */
package com;

import java.util.concurrent.Executors;

public final class ExecutorProvider implements Factory {
    @Override

    public final Object get() {
        Object instance = new ManagedExecutor(Executors.newSingleThreadExecutor());
        return instance;
    }

    public static final class Holder {
        public static final ExecutorProvider instance = new ExecutorProvider();
    }
}
