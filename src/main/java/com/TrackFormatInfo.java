/*
 * An immutable record of one track: its format, its group and track indices, and start and end
 * values stored as longs.
 */
package com;

public final class TrackFormatInfo {
    public final androidx.media3.common.a format;
    public final int groupIndex;
    public final long startUs;
    public final long endUs;
    public final int trackIndex;

    public TrackFormatInfo(final int groupIndex, final int trackIndex, final androidx.media3.common.a format, final long startUs, final long endUs) {
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.format = format;
        this.startUs = startUs;
        this.endUs = endUs;
    }
}
