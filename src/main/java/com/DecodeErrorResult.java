/*
 * Wraps a DecodeError as a result, passing 28 to ResultBase, and bases equals, hashCode and
 * toString on that error.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DecodeErrorResult extends ResultBase {
    @NotNull
    public final DecodeError error;

    public DecodeErrorResult(@NotNull DecodeError error) {
        super(28);
        this.error = error;
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof DecodeErrorResult)) return false;
        DecodeErrorResult that = (DecodeErrorResult) o;
        // Equality compares the error by reference, while hashCode uses the error's own hash, so
        // equal references always give equal hashes.
        return this.error == that.error;
    }

    @Override
    public final int hashCode() {
        return this.error.hashCode();
    }

    @NotNull
    @Override
    public final String toString() {
        return "DecodeErrorResult(error=" + this.error + ")";
    }
}
