package com;

import org.jetbrains.annotations.NotNull;

/**
 * Stateless singleton with no members. Share INSTANCE.
 */
public final class NoOpProvider implements ValueSource {

    @NotNull
    public static final NoOpProvider INSTANCE = new NoOpProvider();
}
