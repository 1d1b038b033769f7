/*
 * Concrete binder proxy that only passes the binder and string on to BaseBinderProxy.
 */
package com;

import android.os.IBinder;

public final class ServiceBinderProxy extends BaseBinderProxy {
    public ServiceBinderProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
