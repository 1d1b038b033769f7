/*
 * Validates progress-indicator settings and reports only the first problem found through
 * Logger3.report. It checks, in order: a negative track gap, a negative stop-indicator size, and
 * then, only when indeterminateAnimationType is 0, rounded corners with a zero gap or fewer than
 * three indicator colors.
 */
package com;

public final class IndicatorArgsChecker extends IndicatorBase {
    public int indeterminateAnimationType;
    public int orientation;
    public boolean inverted;
    public int stopIndicatorSize;

    @Override
    public final void validate() {
        if (this.indicatorTrackGapSize < 0) {
            Logger3.report("indicatorTrackGapSize must be >= 0.");
        } else if (this.stopIndicatorSize < 0) {
            Logger3.report("Stop indicator size must be >= 0.");
        } else if (this.indeterminateAnimationType != 0) {
        } else {
            if (this.cornerRadius > 0 && this.indicatorTrackGapSize == 0) {
                Logger3.report("Rounded corners without gap are not supported in contiguous indeterminate animation.");
            } else if (this.indicatorColors.length < 3) {
                Logger3.report("Contiguous indeterminate animation must be used with 3 or more indicator colors.");
            }
        }
    }
}
