/*
 * Accepts a value of any type paired with a non-null ValueKey.
 */
package com;

import org.jetbrains.annotations.NotNull;

public interface ValueSink {
    <T> void put(@NotNull ValueKey key, T value);
}
