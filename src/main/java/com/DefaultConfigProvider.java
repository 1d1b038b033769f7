/*
 * Stateless singleton implementing ConfigCallbacks.Callback without overriding any method, shared
 * through INSTANCE.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class DefaultConfigProvider implements ConfigCallbacks.Callback {
    @NotNull
    public static final DefaultConfigProvider INSTANCE = new DefaultConfigProvider();
}
