/*
 * Runnable that ends a focus and metering action on a FocusMeteringController when its timeout
 * fires, unless a newer request has replaced it. It marks the focus as failed, cancels any
 * scheduled auto-cancel and completes the pending result with an unsuccessful FocusMeteringResult.
 */
package com;

import androidx.camera.core.FocusMeteringResult;

import java.util.concurrent.Future;

public final class FocusCancelTask implements Runnable {
    public final FocusMeteringController controller;
    public final long requestId;

    public FocusCancelTask(FocusMeteringController controller, long requestId) {
        this.controller = controller;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        long requestId = this.requestId;
        FocusMeteringController target = controller;
        // A task whose requestId no longer equals focusTimeoutCounter belongs to an older request
        // and does nothing.
        if (requestId == target.focusTimeoutCounter) {
            target.focusSuccessful = false;
            Future pending = target.autoCancelHandle;
            if (pending != null) {
                // Cancelling with true may interrupt a running auto-cancel; clearing the handle
                // keeps it from being cancelled again.
                pending.cancel(true);
                target.autoCancelHandle = null;
            }
            FutureAdapter.Completer<FocusMeteringResult> completer = target.runningActionCompleter;
            if (completer != null) {
                completer.set(FocusMeteringResult.create(false));
                // Clearing the completer after setting it keeps a later path from completing the
                // same action a second time.
                target.runningActionCompleter = null;
            }
        }
    }
}
