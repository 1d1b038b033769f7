/*
 * Orders kotlin Pairs by their Integer first components via IntComparator.compareValues; a
 * non-Integer first component throws ClassCastException.
 */
package com;

import java.util.Comparator;

import kotlin.Pair;

public final class PairFirstComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return IntComparator.compareValues((Integer)((Pair)first).getFirst(), (Integer)((Pair)second).getFirst());
   }
}
