/*
 * A single shared ScopeContract instance that declares no members of its own.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class NoOpCoroutineScope implements ScopeContract {

    @NotNull
    public static final NoOpCoroutineScope INSTANCE = new NoOpCoroutineScope();
}
