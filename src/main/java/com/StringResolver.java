/*
 * A contract for producing display text, either plain or formatted with arguments. The Composer
 * passed in may be null.
 */
package com;

import androidx.compose.runtime.Composer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StringResolver {
    @NotNull
    String resolveString(@Nullable Composer composer);

    @NotNull
    String resolveFormatted(@NotNull Object[] array, @Nullable Composer composer);
}
