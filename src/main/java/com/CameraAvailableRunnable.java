/*
 * Defers a camera-available notification: when run, it passes the stored camera id to the callback
 * held by the wrapper.
 */
package com;

public final class CameraAvailableRunnable implements Runnable {
   public final CameraManagerHelper.CallbackWrapper holder;
   public final String cameraId;

   public CameraAvailableRunnable(CameraManagerHelper.CallbackWrapper holder, String cameraId) {
      this.holder = holder;
      this.cameraId = cameraId;
   }

   @Override
   public final void run() {
      String cameraId = this.cameraId;
      this.holder.callback.onCameraAvailable(cameraId);
   }
}
