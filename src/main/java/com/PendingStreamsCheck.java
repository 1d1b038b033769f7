/*
 * Finishes transport start: under transport.m it sets G to Integer.MAX_VALUE and checks that no
 * streams are pending in H, then runs transport.v on executor q.
 */
package com;

public final class PendingStreamsCheck implements Runnable {
    public final joc transport;

    public PendingStreamsCheck(joc transport) {
        this.transport = transport;
    }

    @Override // java.lang.Runnable
    public final void run() {
        synchronized (this.transport.m) {
            this.transport.G = Integer.MAX_VALUE;
            i11.q("Pending streams detected during transport start. RPCs should not be started before transport is ready.", this.transport.H.isEmpty());
        }
        this.transport.q.execute(this.transport.v);
    }
}
