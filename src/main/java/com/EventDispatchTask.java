/*
 * Runnable that applies one zzai event for one zzr request through the service's dispatcher.
 */
package com;

import com.google.android.gms.measurement.internal.zzai;
import com.google.android.gms.measurement.internal.zzr;

public final class EventDispatchTask implements Runnable {
    public final zzai event;
    public final zzr request;
    public final MeasurementService service;

    public EventDispatchTask(MeasurementService measurementService, zzai zzaiVar, zzr zzrVar) {
        this.event = zzaiVar;
        this.request = zzrVar;
        this.service = measurementService;
    }

    @Override
    public final void run() {
        MeasurementDispatcher measurementDispatcher = this.service.dispatcher;
        // The dispatcher is prepared before either property call.
        measurementDispatcher.prepare();
        zzai event = this.event;
        Object value = event.c.g();
        zzr request = this.request;
        // A null result from event.c.g() clears the conditional property; any other value sets it.
        if (value == null) {
            measurementDispatcher.clearConditionalProperty(event, request);
            return;
        }
        measurementDispatcher.setConditionalProperty(event, request);
    }
}
