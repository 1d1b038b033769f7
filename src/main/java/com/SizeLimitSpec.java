/*
 * Spec keyed by SpecKey.INSTANCE that carries a fixed threshold of 2000 and a boolean flag.
 * Equality and the hash use both fields; for flag true the hash is 1231 + 2000 * 31 = 63231.
 */
package com;

import org.jetbrains.annotations.Nullable;

public final class SizeLimitSpec extends TypedSpec<SpecValue> {
    public final int threshold;
    public final boolean flag;

    public SizeLimitSpec(boolean flag) {
        super(SpecKey.INSTANCE);
        this.threshold = 2000;
        this.flag = flag;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        return (obj instanceof SizeLimitSpec)
                && this.threshold == ((SizeLimitSpec) obj).threshold
                && this.flag == ((SizeLimitSpec) obj).flag;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.flag) + Integer.hashCode(this.threshold) * 31;
    }
}
