/*
 * Builds a ServiceClient from the given arguments. options is cast to ApiOptions, so any other
 * non-null type throws ClassCastException.
 */
package com;

import android.content.Context;
import android.os.Looper;

public final class ClientBuilderFactory extends ServiceApi.ClientBuilder {
    @Override
    public final ServiceApi.Client buildClient(Context context, Looper looper, ClientConfig config, Object options, ConnectionListener connectionListener, ConnectionListener failureListener) {
        return new ServiceClient(context, looper, config, (ApiOptions) options, connectionListener, failureListener);
    }
}
