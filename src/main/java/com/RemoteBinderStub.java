/*
 * Binder stub that decodes two incoming transaction codes for an event listener. Code 1 reads an
 * event and passes it to onEvent, code 2 replies with the listener's identity hash, and any other
 * code returns false. The object must also be an EventListenerStub, because both branches cast
 * this to that type.
 */
package com;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteBinderStub extends BaseBinderStub implements EventListenerInterface {

    public RemoteBinderStub(String descriptor) {
        super(descriptor);
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
        if (code == 1) {
            // Name, origin, Bundle and timestamp are read in the same order the sender wrote them,
            // and any change in order corrupts every value that follows.
            String eventName = data.readString();
            String eventOrigin = data.readString();
            Bundle eventParams = (Bundle) ParcelHelper.readTyped(data, Bundle.CREATOR);
            long eventTimestamp = data.readLong();
            ParcelHelper.finishReading(data);
            EventListenerStub stub = (EventListenerStub) this;
            // onEvent takes the timestamp and params first, which is a different order from the
            // one in which they were read.
            stub.onEvent(eventTimestamp, eventParams, eventName, eventOrigin);
            reply.writeNoException();
        } else {
            if (code != 2) {
                // Returning false reports the code as not handled.
                return false;
            }
            // The reply is the identity hash of the listener, so two stubs wrapping the same
            // listener give the same value.
            int hashCode = System.identityHashCode(((EventListenerStub) this).listener);
            reply.writeNoException();
            reply.writeInt(hashCode);
        }
        return true;
    }

}
