/*
 * An empty dtb implementation that NameResolver.Args substitutes when its builder has no recorder.
 */
package com;

public final class DefaultMetricRecorder implements dtb {
}
