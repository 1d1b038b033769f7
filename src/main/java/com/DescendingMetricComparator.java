/*
 * Orders by metric in reverse by handing IntComparator the second order's metric first.
 */
package com;

import java.util.Comparator;

public final class DescendingMetricComparator<T> implements Comparator {

    @Override
    public final int compare(Object order, Object order2) {
        return IntComparator.compare(((Orders.Order) order2).metric, ((Orders.Order) order).metric);
    }
}
