/*
 * Carries one focus-change code from its listener to a deferred run(), which turns the code into
 * calls on the listener's enclosing instance: -1 and 1 each get their own sequence, -3 and -2
 * share one branch, and any other code is only logged as unknown, with no call on the manager.
 */
package com;

public final class AudioFocusChangeRunnable implements Runnable {
    public final int $focusChange;
    public final androidx.media3.exoplayer.b.a owner;

    public AudioFocusChangeRunnable(androidx.media3.exoplayer.b.a listener, int focusChange) {
        this.owner = listener;
        this.$focusChange = focusChange;
    }

    @Override
    public final void run() {
        androidx.media3.exoplayer.b manager = this.owner.this$0;
        int focusChange = this.$focusChange;
        if (focusChange != -3 && focusChange != -2) {
            if (focusChange != -1) {
                if (focusChange != 1) {
                    LogHelper.warn(focusChange, "Unknown focus change type: ", "AudioFocusManager");
                    return;
                }
                manager.c(2);
                manager.b(1);
                return;
            }
            manager.b(-1);
            manager.a();
            manager.c(1);
            return;
        }
        // Within the shared branch, -3 calls only c(4), while -2 calls b(0) before c(3).
        if (focusChange != -2) {
            manager.c(4);
            return;
        }
        manager.b(0);
        manager.c(3);
    }
}
