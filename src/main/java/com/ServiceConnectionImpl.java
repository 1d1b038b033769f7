/*
 * Receives service bind callbacks, logs each one with the component name, and posts the follow-up
 * work to the owning client's handler. The work therefore runs on that handler's thread rather
 * than inside the callback.
 */
package com;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class ServiceConnectionImpl implements ServiceConnection {
    public final ServiceClient owner;

    public ServiceConnectionImpl(ServiceClient owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        ServiceClient client = this.owner;
        client.logger.log("ServiceConnectionImpl.onServiceConnected(%s)", name);
        // The posted task carries this connection and the binder, so the connect work can reach
        // the owner and the service.
        client.getHandler().post(new ServiceConnectedTask(this, binder));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        ServiceClient client = this.owner;
        client.logger.log("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
        client.getHandler().post(new ServiceDisconnectedTask(this));
    }
}
