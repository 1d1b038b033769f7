/*
 * Logs lazily built messages under a fixed tag through Logger3, wrapping the message supplier in a
 * WrappedMessage when the instance is debug-only.
 */
package com;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class ConditionalLogger {

    @NotNull
    public final String tag;
    public final boolean debugOnly;

    public ConditionalLogger(@NotNull String tag, boolean debugOnly) {
        this.tag = tag;
        this.debugOnly = debugOnly;
    }

    public final void log(@NotNull Function0<String> message) {
        boolean debugOnly = this.debugOnly;
        String tag = this.tag;
        // Debug-only instances pass the supplier inside a WrappedMessage rather than directly;
        // either way the message stays a lambda and is built only when invoked.
        if (debugOnly) {
            Logger3 logger = Logger3.INSTANCE;
            Logger3.write(tag, null, new WrappedMessage(1, message), 2);
            return;
        }
        Logger3 logger = Logger3.INSTANCE;
        Logger3.write(tag, null, message, 2);
    }
}
