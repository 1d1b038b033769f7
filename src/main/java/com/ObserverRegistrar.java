/*
 * Adds an observer to a camera state entry's map, keyed by the observer with its executor, then
 * delivers the entry's current value to that observer on that executor so the observer starts out
 * with the latest state.
 */
package com;

import androidx.camera.core.impl.Observable;

import java.util.Map;
import java.util.concurrent.Executor;

public final class ObserverRegistrar implements Runnable {
    public final StateObservable.ObserverEntry registry;
    public final Observable.Observer observer;
    public final Executor executor;

    public ObserverRegistrar(StateObservable.ObserverEntry observerEntry, Observable.Observer observer, Executor executor) {
        this.registry = observerEntry;
        this.observer = observer;
        this.executor = executor;
    }

    @Override
    public final void run() {
        StateObservable.ObserverEntry observerEntry = this.registry;
        Map map = observerEntry.observers;
        Observable.Observer observer = this.observer;
        // These getClass calls act as null checks: a null observer or executor throws before the
        // map is changed.
        observer.getClass();
        Executor executor = this.executor;
        executor.getClass();
        map.put(observer, executor);
        // The value is read after registration and captured once, so the lambda delivers that
        // snapshot even if the entry changes before it runs.
        CameraState.Value value = observerEntry.value;
        executor.execute(() -> observer.onNewData(value));
    }
}
