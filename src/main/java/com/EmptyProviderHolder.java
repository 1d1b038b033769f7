/*
 * Marker interface whose nested class supplies one shared EMPTY instance.
 */
package com;

import org.jetbrains.annotations.NotNull;

public interface EmptyProviderHolder {

    final class EmptyProvider implements EmptyProviderHolder {
        @NotNull
        public static final EmptyProvider EMPTY = new EmptyProvider();
    }
}
