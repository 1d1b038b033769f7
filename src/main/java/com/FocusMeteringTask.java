/*
 * Runs one of two queued jobs chosen by kind. Kind 0 hands a string and a config object to a
 * ConfigCallback, and any other kind starts focus and metering on a CameraFocus. The focus path
 * turns the action's AF, AE and AWB points into metering rectangles and fails any earlier pending
 * requests. It then stores the new regions and completer on CameraFocus, updates the session
 * config and schedules a timeout and an optional auto-cancel on the focus scheduler. Each failure
 * is reported through the completer held in argument.
 */
package com;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Rational;

import androidx.camera.core.CameraControl;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.MeteringPoint;

import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class FocusMeteringTask implements Runnable {
    /**
     * Selects the branch in run, and what owner, argument and extra must hold depends on it.
     */
    public final int kind;
    public final Object owner;
    public final Object argument;
    public final Object extra;

    public FocusMeteringTask(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.owner = obj;
        this.argument = obj2;
        this.extra = obj3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ConfigCallback) this.owner).accept((String) this.argument, (com.google.firebase.remoteconfig.internal.b) this.extra);
                return;
            default: {
                final CameraFocus cameraFocus = (CameraFocus) this.owner;
                final Completers.Completer completer = (Completers.Completer) this.argument;
                FocusMeteringAction focusMeteringAction = (FocusMeteringAction) this.extra;
                // An inactive camera fails the request at once, before any CameraFocus state
                // changes.
                if (!cameraFocus.mActive) {
                    completer.setException(new CameraControl.OperationCanceledException("Camera is not active."));
                    return;
                }
                Rect rect2 = cameraFocus.mCamera.mCameraInfoInternal.mCameraCharacteristicsCompat.getCropRegion();
                Rational rational;
                // Without a stored aspect ratio, the crop region's width over height is used, so a
                // 4000 by 3000 crop gives 4000/3000.
                Rational rational3 = cameraFocus.mAspectRatio;
                if (rational3 != null) {
                    rational = rational3;
                } else {
                    Rect rect3 = cameraFocus.mCamera.mCameraInfoInternal.mCameraCharacteristicsCompat.getCropRegion();
                    rational = new Rational(rect3.width(), rect3.height());
                }
                List<MeteringPoint> meteringPointsAf = focusMeteringAction.getMeteringPointsAf();
                Integer num = cameraFocus.mCamera.mCameraCharacteristicsCompat.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
                // A missing max-regions value counts as 0. The three lists share the same ratio
                // and crop rectangle and differ only in points, limit and the last int.
                List regions = cameraFocus.listOfMeteringPointsToMeteringRectangles(meteringPointsAf, num == null ? 0 : num.intValue(), rational, rect2, 1);
                List<MeteringPoint> meteringPointsAe = focusMeteringAction.getMeteringPointsAe();
                Integer num2 = cameraFocus.mCamera.mCameraCharacteristicsCompat.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
                List regions2 = cameraFocus.listOfMeteringPointsToMeteringRectangles(meteringPointsAe, num2 == null ? 0 : num2.intValue(), rational, rect2, 2);
                List<MeteringPoint> meteringPointsAwb = focusMeteringAction.getMeteringPointsAwb();
                Integer num3 = cameraFocus.mCamera.mCameraCharacteristicsCompat.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB);
                List regions3 = cameraFocus.listOfMeteringPointsToMeteringRectangles(meteringPointsAwb, num3 == null ? 0 : num3.intValue(), rational, rect2, 4);
                // The action is rejected only when all three lists are empty, so one usable kind
                // is enough.
                if (regions.isEmpty() && regions2.isEmpty() && regions3.isEmpty()) {
                    completer.setException(new IllegalArgumentException("None of the specified AF/AE/AWB MeteringPoints is supported on this camera."));
                    return;
                }
                // A request still in flight is torn down first: its timeout listener is removed
                // and its completer fails with OperationCanceledException, and the same happens to
                // a pending AF reset and its completer.
                cameraFocus.mCamera.removeCameraControlPartiallyBoundCaptureRequestListener(cameraFocus.mFocusTimeoutCaptureCallback);
                Completers.Completer<FocusMeteringResult> focusCompleter = cameraFocus.mFocusCompleter;
                if (focusCompleter != null) {
                    focusCompleter.setException(new CameraControl.OperationCanceledException("Cancelled by another startFocusAndMetering()"));
                    cameraFocus.mFocusCompleter = null;
                }
                cameraFocus.mCamera.removeCameraControlPartiallyBoundCaptureRequestListener(cameraFocus.mResetAfCaptureCallback);
                Completers.Completer<Void> resetAfCompleter = cameraFocus.mResetAfCompleter;
                if (resetAfCompleter != null) {
                    resetAfCompleter.setException(new CameraControl.OperationCanceledException("Cancelled by another startFocusAndMetering()"));
                    cameraFocus.mResetAfCompleter = null;
                }
                // An auto-cancel scheduled for the earlier request is cancelled, with interruption
                // allowed.
                Future<?> future2 = cameraFocus.mAutoCancelHandle;
                if (future2 != null) {
                    future2.cancel(true);
                    cameraFocus.mAutoCancelHandle = null;
                }
                // From here the new completer owns the outcome, and the next call down this path
                // fails it in the same way.
                cameraFocus.mFocusCompleter = completer;
                MeteringRectangle[] empty = CameraFocus.EMPTY_RECTANGLES;
                // EMPTY_RECTANGLES supplies only the array type; a non-empty list gets a new array
                // of its own size.
                MeteringRectangle[] array = (MeteringRectangle[]) regions.toArray(empty);
                MeteringRectangle[] array2 = (MeteringRectangle[]) regions2.toArray(empty);
                MeteringRectangle[] array3 = (MeteringRectangle[]) regions3.toArray(empty);
                final ScheduledExecutorService executor = cameraFocus.mScheduler;
                final CameraControlImpl camera = cameraFocus.mCamera;
                camera.removeCameraControlPartiallyBoundCaptureRequestListener(cameraFocus.mFocusTimeoutCaptureCallback);
                Future<?> future3 = cameraFocus.mAutoCancelHandle;
                if (future3 != null) {
                    future3.cancel(true);
                    cameraFocus.mAutoCancelHandle = null;
                }
                // The timeout future from an earlier request is cancelled too, before a new one is
                // scheduled.
                Future<?> future4 = cameraFocus.mResetAfHandle;
                if (future4 != null) {
                    future4.cancel(true);
                    cameraFocus.mResetAfHandle = null;
                }
                cameraFocus.mAfMeteringRegions = array;
                cameraFocus.mAeMeteringRegions = array2;
                cameraFocus.mAwbMeteringRegions = array3;
                boolean z = false;
                int length = cameraFocus.mAfMeteringRegions.length;
                long k;
                // With AF regions, the AF flags reset and AF state monitoring starts after the
                // session config update. Without them, mAfTimedOut starts as true.
                if (length > 0) {
                    cameraFocus.mHasAfRegions = true;
                    cameraFocus.mAfTimedOut = false;
                    cameraFocus.mAfLocked = false;
                    // The value returned by updateSessionConfig is kept in k and handed to the new
                    // AfStateCallback.
                    k = camera.updateSessionConfig();
                    cameraFocus.startMonitoringAfState(true);
                } else {
                    cameraFocus.mHasAfRegions = false;
                    cameraFocus.mAfTimedOut = true;
                    cameraFocus.mAfLocked = false;
                    k = camera.updateSessionConfig();
                }
                cameraFocus.mAfState = 0;
                // z2 is true only when isModeSupported(1) returns 1.
                if (camera.isModeSupported(1) == 1) {
                    z = true;
                }
                final boolean z2 = z;
                // The new callback replaces mFocusTimeoutCaptureCallback before it is registered,
                // so the next request can remove it.
                camera.addCameraControlPartiallyBoundCaptureRequestListener(cameraFocus.mFocusTimeoutCaptureCallback = new AfStateCallback(cameraFocus, z2, k));
                // Each request takes the next task id, and the 5000 ms task stored in
                // mResetAfHandle and any auto-cancel task both receive that same id.
                final long id = cameraFocus.mTimeoutTaskId + 1;
                cameraFocus.mTimeoutTaskId = id;
                cameraFocus.mResetAfHandle = executor.schedule(new FocusTimeoutTask(cameraFocus, id), 5000, TimeUnit.MILLISECONDS);
                // Auto-cancel is scheduled only when the action enables it, after the action's own
                // duration; otherwise mAutoCancelHandle stays null.
                if (focusMeteringAction.isAutoCancelEnabled()) {
                    cameraFocus.mAutoCancelHandle = executor.schedule(new AutoCancelTask(cameraFocus, id), focusMeteringAction.getAutoCancelDurationInMillis(), TimeUnit.MILLISECONDS);
                    return;
                }
                return;
            }
        }
    }
}
