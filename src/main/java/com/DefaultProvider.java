/*
 * Exposes one shared ValueProvider instance; the class declares no fields of its own.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class DefaultProvider implements ValueProvider {

    @NotNull
    public static final DefaultProvider Instance = new DefaultProvider();
}
