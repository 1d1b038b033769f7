/*
 * Bridges SurfaceTexture frame callbacks to an executor. Each available frame creates a new
 * FrameAvailableTask for the stored manager and hands it to the executor's e method.
 */
package com;

import android.graphics.SurfaceTexture;

public final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    public final androidx.media3.effect.f manager;
    public final androidx.media3.effect.o executor;

    public FrameAvailableListener(androidx.media3.effect.f manager, androidx.media3.effect.o executor) {
        this.manager = manager;
        this.executor = executor;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        FrameAvailableTask task = new FrameAvailableTask(this.manager);
        this.executor.e(task);
    }
}
