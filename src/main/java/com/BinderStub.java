/*
 * Base for a local Binder service object that registers itself under a descriptor and sends
 * incoming transactions to onTransactInternal, which subclasses override.
 */
package com;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
    public BinderStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Codes up to 0xFFFFFF are the user transaction range, so the caller's interface token is
        // checked against this descriptor first. Higher codes go to Binder's own handling and
        // reach onTransactInternal only when Binder does not take them.
        if (code <= 0xFFFFFF) {
            data.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(code, data, reply, flags)) {
            return true;
        }
        return onTransactInternal(code, data, reply);
    }

    public boolean onTransactInternal(int code, Parcel data, Parcel reply)
            throws RemoteException {
        throw null;
    }
}
