/*
 * Immutable holder for a track's sample table. It keeps the track index, sample count, duration,
 * timescale, start time, NAL unit length field length, sample description encryption boxes, image
 * width, and the offsets and sizes arrays. The constructor assigns every field directly, so the
 * arrays are the caller's own instances, and changes made through other references to them show up
 * here.
 */
package com;

public final class TrackSampleTable {

    public final androidx.media3.common.a format;
    public final int index;
    public final int sampleCount;
    public final long durationUs;
    public final long timescale;
    public final long startTimeUs;
    public final int imageWidth;

    public final EncryptionBox[] sampleDescriptionEncryptionBoxes;
    public final int nalUnitLengthFieldLength;
    public final long[] sizes;
    public final long[] offsets;

    public TrackSampleTable(int index, int sampleCount, long durationUs, long timescale, long startTimeUs, androidx.media3.common.a format, int nalUnitLengthFieldLength, EncryptionBox[] sampleDescriptionEncryptionBoxes, int imageWidth, long[] offsets, long[] sizes) {
        this.index = index;
        this.sampleCount = sampleCount;
        this.durationUs = durationUs;
        this.timescale = timescale;
        this.startTimeUs = startTimeUs;
        this.format = format;
        this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
        this.sampleDescriptionEncryptionBoxes = sampleDescriptionEncryptionBoxes;
        this.imageWidth = imageWidth;
        this.offsets = offsets;
        this.sizes = sizes;
    }
}
