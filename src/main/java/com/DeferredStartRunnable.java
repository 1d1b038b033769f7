/*
 * Runnable that records a start request on its callback's owner and starts that owner at once only
 * if its state is already STARTED.
 */
package com;

public final class DeferredStartRunnable implements Runnable {
    public final CallbackHost.Listener callback;

    public DeferredStartRunnable(DeferredStarter.StartCallback startCallback) {
        this.callback = startCallback;
    }

    @Override
    public final void run() {
        DeferredStarter starter = ((DeferredStarter.StartCallback) this.callback).owner;
        // The flag is set before the state check, so the request stays recorded even when the
        // owner is not STARTED.
        starter.startRequested = true;
        if (starter.state == DeferredStarter.State.STARTED) {
            starter.start();
        }
    }
}
