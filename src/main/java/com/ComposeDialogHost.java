/*
 * Declares a host that renders through a passed composer: one method shows an optional label with
 * a selection callback, the other takes three action callbacks.
 */
package com;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ComposeDialogHost {
    void showOption(@Nullable String label, @NotNull Function1 onSelect, @Nullable androidx.compose.runtime.a composer);

    void showActions(@NotNull Function0 primaryAction, @NotNull Function0 secondaryAction, @NotNull Function0 tertiaryAction, @Nullable androidx.compose.runtime.a composer);
}
