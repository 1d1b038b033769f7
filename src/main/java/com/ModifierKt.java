/*
 * Appends node elements to a modifier chain. withInteraction always appends a FieldExtractor
 * element. withoutInteraction appends an InteractionFilter element only when the flag source is
 * null or not enabled, and otherwise appends nothing.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ModifierKt {

    @NotNull
    public static final LayoutDirection withInteraction(@NotNull LayoutDirection layoutDirection, @Nullable FlagSource flagSource) {
        return layoutDirection.then(ModifierElements.element(LayoutDirection.Empty.INSTANCE, NodeKey.DEFAULT, new FieldExtractor()));
    }

    @NotNull
    public static final LayoutDirection withoutInteraction(@NotNull LayoutDirection layoutDirection, @Nullable FlagSource flagSource) {
        LayoutDirection empty = LayoutDirection.Empty.INSTANCE;
        return layoutDirection.then(flagSource == null || !flagSource.isEnabled() ? ModifierElements.element(empty, NodeKey.DEFAULT, new InteractionFilter()) : empty);
    }
}
