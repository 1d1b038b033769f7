/*
 * Builds two lists in one pass over the items, both presized to the list length. Each item's
 * descriptor properties become a MappedItem, and each item's value is resolved once, so index i in
 * both lists refers to items.get(i).
 */
package com;

import java.util.ArrayList;
import java.util.List;

public final class ItemListBuilder {
    public final List<Item> items;
    public final ArrayList mappedItems;
    public final ArrayList values;

    public ItemListBuilder(List<Item> list) {
        this.items = list;
        ArrayList arrayList = new ArrayList(list.size());
        this.mappedItems = arrayList;
        this.values = new ArrayList(list.size());
        for (int i = 0; i < list.size(); i++) {
            ItemDescriptor descriptor = list.get(i).descriptor;
            arrayList.add(new MappedItem((List) descriptor.properties));
            this.values.add(list.get(i).value.resolve());
        }
    }
}
