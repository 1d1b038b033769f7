/*
 * Runnable that registers a listener for the next session update of a CaptureSessionController and
 * forwards the outcome to an outer completer. It builds a fresh completer and SafeFuture pair,
 * tags it and adds a SessionUpdateListener for the new id. It then propagates the future's result,
 * including any registration failure, to completer.
 */
package com;

import androidx.camera.core.impl.utils.futures.Futures;

public final class WaitForSessionUpdate implements Runnable {
    public final CaptureSessionController session;
    public final FutureAdapter.Completer completer;

    public WaitForSessionUpdate(CaptureSessionController session, FutureAdapter.Completer completer) {
        this.session = session;
        this.completer = completer;
    }

    @Override
    public final void run() {
        CaptureSessionController currentSession = session;
        // Each run takes a new update id from the session.
        long sessionId = currentSession.nextUpdateId();
        FutureAdapter.Completer updateCompleter = new FutureAdapter.Completer<>();
        FutureAdapter.SafeFuture resultFuture = new FutureAdapter.SafeFuture<>(updateCompleter);
        // The completer and the future must reference each other before the listener can complete
        // the future.
        updateCompleter.future = resultFuture;
        updateCompleter.tag = SessionUpdateWaiter.class;
        try {
            currentSession.addListener(new SessionUpdateListener(sessionId, updateCompleter));
            // The tag is replaced with one naming the id only after registration succeeds.
            updateCompleter.tag = "waitForSessionUpdateId:" + sessionId;
        } catch (Exception e) {
            // A failure to add the listener fails the future, which then fails the outer
            // completer.
            resultFuture.setException(e);
        }
        Futures.propagate(resultFuture, completer);
    }
}
