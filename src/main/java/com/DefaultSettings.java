/*
 * Provides one shared DurationSource instance with no state of its own.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class DefaultSettings implements DurationSource {

    @NotNull
    public static final DefaultSettings instance = new DefaultSettings();
}
