/*
 * Adapts a PromoCodeUiItem to the UiItem interface by holding it unchanged.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class SourceWrapper2 implements UiItem {
    @NotNull
    public final PromoCodeUiItem source;

    public SourceWrapper2(@NotNull PromoCodeUiItem promoCodeUiItem) {
        this.source = promoCodeUiItem;
    }
}
