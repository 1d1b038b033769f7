/*
 * Comparator over SortableItem values: both arguments are cast and getClass is called on each, so
 * null throws; the items' contents are never read.
 */
package com;

import java.util.Comparator;

public final class NoOpComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        SortableItem right = (SortableItem) b;
        right.getClass();
        Integer zero = 0;
        SortableItem left = (SortableItem) a;
        left.getClass();
        // Both sides of the comparison are the same boxed zero, whatever the items are.
        return IntComparator.compareValues(zero, zero);
    }
}
