/*
 * Deferred action that passes the flag fixed at construction to the controller's
 * setAppearanceLightStatusBars each time execute runs.
 */
package com;

public final class CommitAction implements PendingAction {
    public final SystemBarsController store;

    public final boolean commitNow;

    public CommitAction(SystemBarsController controller, boolean z) {
        this.store = controller;
        this.commitNow = z;
    }

    @Override
    public final void execute() {
        this.store.setAppearanceLightStatusBars(this.commitNow);
    }
}
