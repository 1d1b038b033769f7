/*
 * Holds one shared ScopedValueHolder, created when the class loads with a DefaultValueFactory(1).
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class SharedStore {

    @NotNull
    public static final ScopedValueHolder instance = new ScopedValueHolder(new DefaultValueFactory(1));
}
