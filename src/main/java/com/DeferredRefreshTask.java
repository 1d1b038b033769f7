/*
 * Packages a refresh as a Runnable: running it calls refresh on the stored coordinator's client,
 * whatever thread or executor runs it.
 */
package com;

public final class DeferredRefreshTask implements Runnable {
    public final RefreshCoordinator coordinator;

    public DeferredRefreshTask(RefreshCoordinator refreshCoordinator, boolean flag) {
        this.coordinator = refreshCoordinator;
    }

    @Override
    public final void run() {
        this.coordinator.client.refresh();
    }
}
