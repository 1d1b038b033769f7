/*
 * Callback with two purposes, selected by kind. Kind 0 handles an IOException from a disk cache
 * write by telling the editor the write failed while holding the cache's lock. Any other kind
 * emits a handler update built from the given action handlers and the stored entry's route
 * destination key.
 */
package com;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultHandler implements Function1<Object, Object> {
    public final int kind;
    public final Object first;
    public final Object second;

    public ResultHandler(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        if (this.kind != 0) {
            ((FunctionAdapter) this.first).emit(new HandlerUpdate((ActionHandlers) obj, ((HandlerStore.Entry) this.second).route.destination.key, true, 24));
            return Unit.INSTANCE;
        }
        DiskCache cache = (DiskCache) this.first;
        DiskCache.Editor editor = (DiskCache.Editor) this.second;
        IOException iOException = (IOException) obj;
        // The cache object itself serves as the lock, so the failure mark is made while no other
        // code synchronized on the cache is running.
        synchronized (cache) {
            editor.onWriteFailed();
        }
        return Unit.INSTANCE;
    }
}
