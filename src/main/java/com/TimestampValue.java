/*
 * Immutable DurationSource holding one timestamp in milliseconds.
 */
package com;

public final class TimestampValue implements DurationSource {
   public final long timestampMillis;

   public TimestampValue(long timestampMillis) {
      this.timestampMillis = timestampMillis;
   }
}
