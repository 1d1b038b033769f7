/*
 * Immutable value holding a digits count and two step sizes, with equality, hash and text form
 * taken from all three fields.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TradingLineParams {

    public final int digits;
    public final double pipsStep;
    public final double priceAdjustmentStep;


    public TradingLineParams(int digits, double pipsStep, double priceAdjustmentStep) {
        this.digits = digits;
        this.pipsStep = pipsStep;
        this.priceAdjustmentStep = priceAdjustmentStep;
    }



    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof TradingLineParams)) return false;
        TradingLineParams that = (TradingLineParams) other;

        if (this.digits != that.digits) return false;

        // Double.compare is used rather than ==, so NaN equals NaN and 0.0 differs from -0.0. This
        // keeps equals consistent with Double.hashCode.
        int cmpPipsStep = Double.compare(this.pipsStep, that.pipsStep);
        if (cmpPipsStep != 0) return false;

        int cmpAdjustmentStep = Double.compare(this.priceAdjustmentStep, that.priceAdjustmentStep);
        return cmpAdjustmentStep == 0;
    }

    @Override
    public final int hashCode() {
        // Combined with the usual 31 multiplier. For example, digits 2 starts the result at 2,
        // which becomes 2 * 31 plus the hash of pipsStep, then that times 31 plus the hash of
        // priceAdjustmentStep.
        int result = Integer.hashCode(digits);
        result = result * 31 + Double.hashCode(pipsStep);
        result = result * 31 + Double.hashCode(priceAdjustmentStep);
        return result;
    }

    /**
     * The text form lists the fields in constructor order.
     */
    @Override
    @NotNull
    public final String toString() {
        return "TradingLineParams(digits=" + digits +
                ", pipsStep=" + pipsStep +
                ", priceAdjustmentStep=" + priceAdjustmentStep + ")";
    }
}
