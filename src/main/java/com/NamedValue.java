/*
 * Pairs a name with a ValueData and exposes the name through the Named interface.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class NamedValue implements Named {
    @NotNull
    public final String name;
    @NotNull
    public final ValueData value;

    public NamedValue(@NotNull String name, @NotNull ValueData value) {
        this.name = name;
        this.value = value;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }
}
