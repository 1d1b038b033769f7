/*
 * Produces the log text for a toast shown twice, built from the duration in milliseconds and the
 * message each time invoke is called rather than at construction.
 */
package com;

import kotlin.jvm.functions.Function0;

public final class DuplicateToastMessage implements Function0 {

    /**
     * Stored as given with no range check; it only feeds the text built in invoke.
     */
    public final long durationMs;
    public final String message;

    public DuplicateToastMessage(long durationMs, String message) {
        this.durationMs = durationMs;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        return TextConcat.builder(this.durationMs, "Duplicated toast in ", "ms, message is '", this.message).append("'").toString();
    }
}
