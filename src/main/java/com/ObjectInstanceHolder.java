/*
 * Implements ComposeFlag and FlagBase with no fields and is exposed through one shared INSTANCE.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class ObjectInstanceHolder implements ComposeFlag, FlagBase {
    @NotNull
    public static final ObjectInstanceHolder INSTANCE = new ObjectInstanceHolder();
}
