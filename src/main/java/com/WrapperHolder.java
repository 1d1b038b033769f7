/*
 * Immutable holder of a StateSource, implementing the ComposeFlag and FlagBase interfaces.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class WrapperHolder implements ComposeFlag, FlagBase {
    @NotNull
    public final StateSource source;

    public WrapperHolder(@NotNull StateSource source) {
        this.source = source;
    }
}
