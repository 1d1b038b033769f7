/*
 * Models list state as two variants: one holding only items, and a loaded one that adds a nullable
 * count, extra details and a label.
 */
package com;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ItemState {
    final class ItemsOnly implements ItemState {
        @NotNull
        public final List<ListItem> items;

        public ItemsOnly(@NotNull List<? extends ListItem> items) {
            // The list is only cast, not copied, so later changes to the caller's list show
            // through here.
            this.items = (List<ListItem>) items;
        }
    }

    final class LoadedState implements ItemState {
        @NotNull
        public final List<ListItem> items;
        @Nullable
        public final Integer count;
        @NotNull
        public final List<ItemDetail> extras;
        @NotNull
        public final String label;

        /**
         * Fills count with 0 and extras with the empty list. Only the bit of value 8 in the mask
         * is tested: a mask of 9 drops the label, while 7 keeps it.
         */
        public LoadedState(String label, int mask, List items) {
            // Bit 8 of the mask marks an omitted label
            this(items, Integer.valueOf(0), EmptyList.INSTANCE, (mask & 8) != 0 ? "" : label);
        }

        public LoadedState(@NotNull List<? extends ListItem> items, @Nullable Integer count, @NotNull List<ItemDetail> extras, @NotNull String label) {
            this.items = (List<ListItem>) items;
            this.count = count;
            this.extras = extras;
            this.label = label;
        }
    }
}
