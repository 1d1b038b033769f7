/*
 * When run, reads the monitor's current state and passes it to the callback, so the state is read
 * on whichever thread runs this task.
 */
package com;

public final class ResultDelivery implements Runnable {
    public final NetworkTypeMonitor monitor;
    public final StateCallback callback;

    public ResultDelivery(NetworkTypeMonitor networkTypeMonitor, StateCallback stateCallback) {
        this.monitor = networkTypeMonitor;
        this.callback = stateCallback;
    }

    @Override
    public final void run() {
        this.callback.accept(this.monitor.getState());
    }
}
