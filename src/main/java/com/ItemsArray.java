/*
 * Holds one ArrayList and takes its equality, hash and text from it. Two holders are equal exactly
 * when their lists are equal element by element, and toString prints Array(items=...). The list is
 * stored as given, so later changes to it change equality and hash too.
 */
package com;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ItemsArray {
    @NotNull
    public final ArrayList items;

    public ItemsArray(@NotNull ArrayList items) {
        this.items = items;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ItemsArray) {
            ItemsArray that = (ItemsArray) other;
            return this.items.equals(that.items);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode();
    }

    @Override
    @NotNull
    public final String toString() {
        return "Array(items=" + this.items + ")";
    }
}
