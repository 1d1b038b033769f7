/*
 * Adapts a camera2 CameraCaptureSession to calls that report through an Executor. Each request
 * wraps the caller's executor and callback in a CaptureSessionCompat.CallbackWrapper. It then
 * passes the Handler from the stored HandlerHolder to the matching session method.
 */
package com;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class CameraCaptureSessionImpl implements CaptureSessionCompat.Impl {
    public final CameraCaptureSession session;

    /**
     * Stored as Object but always assigned a HandlerHolder by the constructor, which is what makes
     * the casts below succeed.
     */
    public final Object handler;

    public CameraCaptureSessionImpl(@NonNull CameraCaptureSession session, HandlerHolder handler) {
        // Calling getClass() fails fast with NullPointerException on a null session, before any
        // field is set.
        session.getClass();

        this.session = session;
        this.handler = handler;
    }

    @Override
    public int captureBurstRequests(@NonNull ArrayList list, @NonNull Executor executor, @NonNull CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException {
        CaptureSessionCompat.CallbackWrapper callbackAdapter = new CaptureSessionCompat.CallbackWrapper(executor, captureCallback);
        HandlerHolder holder = (HandlerHolder) handler;
        // Returns the burst's sequence id from camera2, and CameraAccessException propagates to
        // the caller unchanged.
        return session.captureBurst(list, callbackAdapter, holder.handler);
    }

    @Override
    public int setSingleRepeatingRequest(@NonNull CaptureRequest request, @NonNull Executor executor, @NonNull CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException {
        CaptureSessionCompat.CallbackWrapper callbackAdapter = new CaptureSessionCompat.CallbackWrapper(executor, captureCallback);
        HandlerHolder holder = (HandlerHolder) handler;
        // This replaces any repeating request already active on the session.
        return session.setRepeatingRequest(request, callbackAdapter, holder.handler);
    }

    public static final class HandlerHolder {
        public final Handler handler;

        public HandlerHolder(@NonNull Handler handler) {
            this.handler = handler;
        }
    }
}
