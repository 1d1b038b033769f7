/*
 * Stateless shared implementation of DurationSource that adds no members of its own.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class EmptyRegistry implements DurationSource {
    @NotNull
    public static final EmptyRegistry INSTANCE = new EmptyRegistry();
}
