/*
 * Runnable that sends storage consent settings to a service. If the service field d is null, it
 * logs a failure and stops. Otherwise it passes u(false) to W and then calls w. A RemoteException
 * is logged rather than rethrown, and in that case w is skipped.
 */
package com;

import android.os.RemoteException;

public final class isk implements Runnable {
    public final cvk a;

    public isk(cvk serviceClient) {
        this.a = serviceClient;
    }

    @Override
    public final void run() {
        cvk serviceClient = this.a;
        qck service = serviceClient.d;
        rjk scion = (rjk) serviceClient.a;
        if (service == null) {
            efk log = scion.i;
            rjk.l(log);
            log.f.a("Failed to send storage consent settings to service");
            return;
        }
        try {
            service.W(serviceClient.u(false));
            serviceClient.w();
        } catch (RemoteException e) {
            efk log = scion.i;
            rjk.l(log);
            log.f.b(e, "Failed to send storage consent settings to the service");
        }
    }
}
