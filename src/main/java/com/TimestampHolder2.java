/*
 * Immutable wrapper around one long timestamp set at construction.
 */
package com;

public final class TimestampHolder2 {

    public final long timestamp;

    public TimestampHolder2(long timestamp) {
        this.timestamp = timestamp;
    }
}
