/*
 * A StateHolder with no members of its own, shared through one static instance.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class NoOpStateHolder implements StateHolder {

    @NotNull
    public static final NoOpStateHolder instance = new NoOpStateHolder();
}
