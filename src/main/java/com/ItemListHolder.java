/*
 * Wraps a list of catalog entries as an item source, keeping the caller's list itself rather than
 * a copy.
 */
package com;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ItemListHolder implements ItemSource {
    @NotNull
    public final List<ItemCatalog.Entry> items;

    public ItemListHolder(@NotNull List<? extends ItemCatalog.Entry> items) {
        this.items = (List<ItemCatalog.Entry>) items;
    }

}
