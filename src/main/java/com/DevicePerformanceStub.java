/*
 * Binder stub holding result callbacks; the constructor registers itself through attachInterface
 * under the device-performance callbacks interface descriptor.
 */
package com;

public final class DevicePerformanceStub extends AbstractBase {
    public final ResultCallbacks callbacks;
    public DevicePerformanceStub(ResultCallbacks callbacks) {
        this.callbacks = callbacks;
        this.attachInterface(this, "com.google.android.gms.deviceperformance.internal.IDevicePerformanceCallbacks");
    }
}
