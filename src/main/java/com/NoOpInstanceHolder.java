/*
 * Implements Commands with no members of its own and is exposed through one shared INSTANCE.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class NoOpInstanceHolder implements Commands {
    @NotNull
    public static final NoOpInstanceHolder INSTANCE = new NoOpInstanceHolder();
}
