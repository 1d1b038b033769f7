/*
 * Immutable timestamp copied once from a mutable Builder; changing the builder afterwards does not
 * affect this object.
 */
package com;

public final class TimestampHolder {

    public final long timestamp;

    public static final class Builder {

        public long timestamp;
    }

    public TimestampHolder(Builder builder) {
        this.timestamp = builder.timestamp;
    }
}
