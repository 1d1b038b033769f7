/*
 * Holds one PrimarySource and one SecondarySource, both set once in the constructor and marked not
 * null.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class DataPair {

    @NotNull
    public final PrimarySource primary;

    @NotNull
    public final SecondarySource secondary;

    public DataPair(@NotNull PrimarySource primary, @NotNull SecondarySource secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
