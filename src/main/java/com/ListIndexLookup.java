package com;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListIndexLookup implements Function1 {
    public final List items;

    public ListIndexLookup(List items) {
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        // Always returns null. List.get still throws IndexOutOfBoundsException for an index
        // outside the list.
        int index = ((Number) obj).intValue();
        // Reads the item at the index; no value is produced for it
        this.items.get(index);
        return null;
    }
}
