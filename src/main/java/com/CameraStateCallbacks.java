/*
 * Merges a list of camera device state callbacks into one callback. combine gives a no-op callback
 * for an empty list and the only element for a list of one. For two or more it builds a composite
 * that forwards every state event to each non-no-op callback, in list order.
 */
package com;

import android.hardware.camera2.CameraDevice;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;

public final class CameraStateCallbacks {

    @NonNull
    public static CameraDevice.StateCallback combine(@NonNull ArrayList arrayList) {
        if (arrayList.isEmpty()) {
            return new NoOpStateCallback();
        }
        if (arrayList.size() == 1) {
            return (CameraDevice.StateCallback) arrayList.get(0);
        }
        return new CompositeStateCallback(arrayList);
    }

    public static final class CompositeStateCallback extends CameraDevice.StateCallback {
        /**
         * Filled once in the constructor from the given list, so later changes to that list are
         * not seen here.
         */
        public final ArrayList callbacks = new ArrayList();

        public CompositeStateCallback(@NonNull ArrayList arrayList) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                CameraDevice.StateCallback stateCallback = (CameraDevice.StateCallback) it.next();
                // No-op callbacks would do nothing when called, so they are not kept.
                if (!(stateCallback instanceof NoOpStateCallback)) {
                    this.callbacks.add(stateCallback);
                }
            }
        }

        @Override
        public final void onClosed(@NonNull CameraDevice cameraDevice) {
            // Callbacks are called in their stored order. An exception from one ends the loop, and
            // later callbacks are not called.
            Iterator it = this.callbacks.iterator();
            while (it.hasNext()) {
                ((CameraDevice.StateCallback) it.next()).onClosed(cameraDevice);
            }
        }

        @Override
        public final void onDisconnected(@NonNull CameraDevice cameraDevice) {
            Iterator it = this.callbacks.iterator();
            while (it.hasNext()) {
                ((CameraDevice.StateCallback) it.next()).onDisconnected(cameraDevice);
            }
        }

        @Override
        public final void onError(@NonNull CameraDevice cameraDevice, int i) {
            Iterator it = this.callbacks.iterator();
            while (it.hasNext()) {
                ((CameraDevice.StateCallback) it.next()).onError(cameraDevice, i);
            }
        }

        @Override
        public final void onOpened(@NonNull CameraDevice cameraDevice) {
            Iterator it = this.callbacks.iterator();
            while (it.hasNext()) {
                ((CameraDevice.StateCallback) it.next()).onOpened(cameraDevice);
            }
        }
    }

    /**
     * All four overrides do nothing. combine returns this for an empty list, and the composite
     * skips it.
     */
    public static final class NoOpStateCallback extends CameraDevice.StateCallback {
        @Override
        public final void onClosed(@NonNull CameraDevice cameraDevice) {
        }

        @Override
        public final void onDisconnected(@NonNull CameraDevice cameraDevice) {
        }

        @Override
        public final void onError(@NonNull CameraDevice cameraDevice, int i) {
        }

        @Override
        public final void onOpened(@NonNull CameraDevice cameraDevice) {
        }
    }
}
