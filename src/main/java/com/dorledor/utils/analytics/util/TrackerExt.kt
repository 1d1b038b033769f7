/*
 * Wraps a tracker in ThrottledTracker with a fixed 200-millisecond interval.
 */
package com.dorledor.utils.analytics.util

import com.dorledor.utils.analytics.Tracker

fun Tracker.throttle(): Tracker = ThrottledTracker(this, 200L)
