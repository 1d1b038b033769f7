/*
 * IllegalStateException whose getMessage returns the message given at construction, kept in its
 * own field.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class StateException extends IllegalStateException {

    @NotNull
    public final String message;

    public StateException(@NotNull String str) {
        this.message = str;
    }

    @Override
    @NotNull
    public final String getMessage() {
        return this.message;
    }
}
