/*
 * Runnable that, when run, builds the list from the stored MediaPeriodIdList builder and passes it
 * with the stored media source event listener to the player's c.R.
 */
package com;

public final class PlayerSourceRunnable implements Runnable {
    public final MediaPeriodIdList.Builder callback;
    public final androidx.media3.exoplayer.j player;
    public final androidx.media3.exoplayer.source.i.b mediaSourceEventListener;

    public PlayerSourceRunnable(androidx.media3.exoplayer.j player, MediaPeriodIdList.Builder callback, androidx.media3.exoplayer.source.i.b mediaSourceEventListener) {
        this.player = player;
        this.callback = callback;
        this.mediaSourceEventListener = mediaSourceEventListener;
    }

    @Override
    public final void run() {
        // build() is called when the runnable executes, not at construction, and again on every
        // run.
        this.player.c.R(this.callback.build(), this.mediaSourceEventListener);
    }
}
