package com;

import org.jetbrains.annotations.NotNull;

/**
 * Stateless marker with no members; all uses share the single INSTANCE below.
 */
public final class SharedInstance implements SharedMarker {
    @NotNull
    public static final SharedInstance INSTANCE = new SharedInstance();
}
