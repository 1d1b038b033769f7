/*
 * Per-index sample format, flags and size, plus a group and length.
 */
package com;

public interface SampleSource {
    androidx.media3.common.a getFormat(int i);

    int getSampleFlags(int i);

    int getSampleSize(int i);

    eoh getGroup();

    int length();
}
