/*
 * A PropertyProvider with no members of its own, shared through one static instance.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class NullPropertyProvider implements PropertyProvider {

    @NotNull
    public static final NullPropertyProvider instance = new NullPropertyProvider();
}
