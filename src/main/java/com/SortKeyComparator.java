/*
 * Orders SortableItems by what DateParser.parse returns for their sortKey strings, compared via
 * IntComparator.compareValues.
 */
package com;

import java.util.Comparator;

public final class SortKeyComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return IntComparator.compareValues(DateParser.parse(((SortableItem)first).sortKey), DateParser.parse(((SortableItem)second).sortKey));
   }
}
