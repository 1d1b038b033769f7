/*
 * A DurationBase whose getDuration always returns the fixed value given to the constructor.
 */
package com;

public final class ConstantDuration extends DurationBase {
    public final long duration;

    public ConstantDuration(long j) {
        this.duration = j;
    }

    @Override
    public final long getDuration() {
        return this.duration;
    }
}
