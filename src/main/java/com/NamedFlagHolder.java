/*
 * Holds a flag's name, its status and an optional Boolean enabled value, which may be null.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NamedFlagHolder {

    @NotNull
    public final String name;

    @NotNull
    public final FlagStatus status;

    @Nullable
    public final Boolean enabled;

    public NamedFlagHolder(@NotNull String name, @NotNull FlagStatus status, @Nullable Boolean enabled) {
        this.name = name;
        this.status = status;
        this.enabled = enabled;
    }
}
