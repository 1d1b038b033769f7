/*
 * A remote task that registers a measurement event listener with the service held by the remote
 * measurement; the parent is constructed with the measurement and true.
 */
package com;

import android.os.RemoteException;

public final class MeasurementListenerRegistration extends RemoteTask {

    public final MeasurementListener listener;
    public final RemoteMeasurement measurement;

    public MeasurementListenerRegistration(RemoteMeasurement remoteMeasurement, MeasurementListener measurementListener) {
        super(remoteMeasurement, true);
        this.listener = measurementListener;
        this.measurement = remoteMeasurement;
    }

    @Override
    public final void registerListener() throws RemoteException {
        RemoteHandle service = this.measurement.service;
        // A null service stops the call here with an exception, and a RemoteException from the
        // registration is propagated to the caller.
        Preconditions.checkNotNull(service);
        service.registerOnMeasurementEventListener(this.listener);
    }
}
