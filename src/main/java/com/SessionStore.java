/*
 * Supplies the current Session through get, which is declared never-null.
 */
package com;

import org.jetbrains.annotations.NotNull;

public interface SessionStore {
    @NotNull
    Session get();
}
