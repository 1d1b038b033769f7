/*
 * Runnable that delivers one stored PlayerEvent on whatever thread runs it, by passing the event
 * to q on the this$0.r field of the holder's listener.
 */
package com;

public final class DispatchRunnable implements Runnable {
    public final PlayerListenerHolder holder;
    public final PlayerEvent event;

    public DispatchRunnable(PlayerListenerHolder holder, PlayerEvent event) {
        this.holder = holder;
        this.event = event;
    }

    @Override
    public final void run() {
        androidx.media3.exoplayer.f.b listener = this.holder.listener;
        int sdkInt = DeviceInfo.sdkInt;
        listener.this$0.r.q(this.event);
    }
}
