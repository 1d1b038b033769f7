/*
 * Counts a timestamp as recent if it is newer than one day ago, including future times.
 */
package com;

public final class RecentWithinDayPolicy implements TimestampPolicy {
    @Override
    public final boolean isRecent(long timestamp) {
        // 86400000 ms = 24 hours
        return timestamp > System.currentTimeMillis() - 86400000L;
    }
}
