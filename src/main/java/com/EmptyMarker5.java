/*
 * Stateless StateMarker exposed as one shared INSTANCE.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class EmptyMarker5 implements StateMarker {

    @NotNull
    public static final EmptyMarker5 INSTANCE = new EmptyMarker5();
}
