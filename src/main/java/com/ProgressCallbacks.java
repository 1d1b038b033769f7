/*
 * Listener with separate hooks for when a piece of work begins, is cancelled, or ends.
 */
package com;

public interface ProgressCallbacks {
    void onBegin();

    void onCancel();

    void onEnd();
}
