/*
 * Exposes one shared constant taken from the runtime's internal g field.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class ComposeDefaults2 {
    @NotNull
    public static final androidx.compose.runtime.internal.a defaults = androidx.compose.runtime.internal.a.g;
}
