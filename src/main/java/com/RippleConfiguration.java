/*
 * Ripple setting that holds only a color, always the unspecified ColorValue. Equality, hashing and
 * text are all based on that color.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RippleConfiguration {
    public final long color;

public RippleConfiguration() {
        this.color = ColorValue.unspecified;
}

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof RippleConfiguration) {
                RippleConfiguration rippleConfiguration = (RippleConfiguration) obj;
                return ColorValue.areEqual(this.color, rippleConfiguration.color);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashBase = ColorValue.hashBase;
        RippleAlpha.Companion companion = RippleAlpha.Companion;
        // The hash is the color's Long hash times 31; for example, color 1 hashes to 31.
        return Long.hashCode(this.color) * 31;
    }

    @Override
    @NotNull
    public final String toString() {
        // rippleAlpha is printed as null every time because the class stores no alpha.
        return "RippleConfiguration(color=" + ((Object) ColorValue.asString(this.color)) + ", rippleAlpha=null)";
    }
}
