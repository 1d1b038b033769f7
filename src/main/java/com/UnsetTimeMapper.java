/*
 * Maps a TimedSample to its timeUs, turning Long.MIN_VALUE + 1 into 0.
 */
package com;

public final class UnsetTimeMapper implements MappingFunction {
    @Override
    public final Object apply(Object obj) {
        long time = ((TimedSample) obj).timeUs;
        return time == -9223372036854775807L ? 0L : time;
    }
}
