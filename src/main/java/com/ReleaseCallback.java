/*
 * Release handle that detaches an observer by clearing the callback of its ObserverHub entry.
 */
package com;

public final class ReleaseCallback implements Releasable {
    public final ObserverHub.Entry entry;

    public ReleaseCallback(ObserverHub.Entry entry) {
        this.entry = entry;
    }

    @Override
    public final void release() {
        this.entry.callback = null;
    }
}
