/*
 * Orders SortableEntry items by sortKey, handing the second entry's key to compareValues first so
 * the order is the reverse of the arguments.
 */
package com;

import java.util.Comparator;

public final class DescendingValueComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return IntComparator.compareValues(((SortableEntry) obj2).sortKey(), ((SortableEntry) obj).sortKey());
    }
}
