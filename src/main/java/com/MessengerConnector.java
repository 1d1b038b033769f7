/*
 * Single-method contract for connecting a Messenger and reporting to a MessengerSession listener.
 */
package com;

import android.os.Messenger;

import org.jetbrains.annotations.NotNull;

public interface MessengerConnector {
    void connect(@NotNull Messenger messenger, @NotNull MessengerSession.Listener callback);
}
