/*
 * Single shared DurationSource instance; the class adds no members of its own.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class DefaultInstance implements DurationSource {

    @NotNull
    public static final DefaultInstance INSTANCE = new DefaultInstance();
}
